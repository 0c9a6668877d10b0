/*
 * Turns an EMF colour URI into an AWT Color by parsing its first three path segments as the red,
 * green and blue components.
 */
package app.table.ui;

import java.awt.Color;

import org.eclipse.emf.common.util.URI;

/** Reads EMF colour URIs, color://rgb/r/g/b. */
public class ColorConverter {

    public ColorConverter(Object device, Object defaults) {
    }

    public Color toAwtColor(URI color) {
        return new Color(Integer.parseInt(color.segment(0)), Integer.parseInt(color.segment(1)), Integer.parseInt(color.segment(2)));
    }
}
