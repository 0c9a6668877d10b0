/*
 * Fills a class's static message fields from a named message bundle through Eclipse NLS.
 */
package app.table.ui;

import org.eclipse.osgi.util.NLS;

public final class NlsSupport {

    private NlsSupport() {
    }

    public static void initializeMessages(String bundleName, Class<?> clazz, String pluginId) {
        NLS.initializeMessages(bundleName, clazz);
    }
}
