/*
 * Thin wrapper that lets print decorations draw text and lines on a Graphics2D in double
 * coordinates.
 */
package app;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/** What print decorations draw with. */
public class GraphicsCanvas {
    private final Graphics2D graphics;

    public GraphicsCanvas(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public void drawString(String text, double x, double y) {
        // Graphics2D takes float coordinates for strings, so the position loses precision beyond
        // float range.
        graphics.drawString(text, (float) x, (float) y);
    }

    public void drawLine(double x1, double y1, double x2, double y2) {
        graphics.draw(new Line2D.Double(x1, y1, x2, y2));
    }
}
