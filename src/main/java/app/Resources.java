/*
 * Reads strings from a named ResourceBundle for the default locale; a missing key throws
 * MissingResourceException.
 */
package app;

import java.util.ResourceBundle;

public class Resources {
    private final ResourceBundle bundle;

    public Resources(String bundleName) {
        this.bundle = ResourceBundle.getBundle(bundleName);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}
