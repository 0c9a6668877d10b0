package app;

import java.awt.Font;
import java.io.InputStream;

import net.dalvavo.jomt.jutil.Fonts;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.URIConverter;

/** Loads a font file; the default font when it cannot be read. */
public class FontLoader {

    public FontLoader(Object context) {
    }

    public Font load(URI uri) {
        try (InputStream in = URIConverter.INSTANCE.createInputStream(uri)) {
            // Resized to the default font's size, so a loaded font matches the rest of the UI.
            return Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(Fonts.getDefaultFont().getSize2D());
        } catch (Exception e) {
            return Fonts.getDefaultFont();
        }
    }
}
