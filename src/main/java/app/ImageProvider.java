/*
 * Turns an image object into a Swing icon; only URLs become icons, and styles are ignored.
 */
package app;

import java.net.URL;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageProvider {
    public static final ImageProvider DEFAULT = new ImageProvider();

    public enum Style {
    }

    public Icon getIcon(Object image, Set<Style> styles) {
        // Any non-URL image object, including null, gives no icon.
        return image instanceof URL ? loadImage((URL) image) : null;
    }

    public Icon loadImage(URL url) {
        return url == null ? null : new ImageIcon(url);
    }
}
