/*
 * Draws a header and a footer on printed pages from values held in static fields. A printer sets
 * the name, type, page number and total before it draws a page, and these values are shared by
 * every caller in the program. The header text is drawn at the given baseline and underlined
 * across the page. The footer is drawn inside a band at the bottom of the given area.
 */
package net.dalvavo.jomt.jview;

import app.GraphicsCanvas;

import java.awt.Font;

/** The header (diagram name and type) and footer (page n of total) of printed pages. */
public final class PrintDecorations {
    /**
     * Both bands are a fixed 20 units high.
     */
    private static final double HEADER_HEIGHT = 20;
    private static final double FOOTER_HEIGHT = 20;
    private static String diagramName = "";
    private static String diagramType = "";
    /**
     * Page number and total stay 0 until their setters are called.
     */
    private static int pageNumber;
    private static int pageTotal;

    private PrintDecorations() {
    }

    public static void setDiagramName(String name) {
        diagramName = name;
    }

    public static void setDiagramType(String type) {
        diagramType = type;
    }

    public static void setPageNumber(int number) {
        pageNumber = number;
    }

    public static void setPageTotal(int total) {
        pageTotal = total;
    }

    public static double getHeaderHeight() {
        return HEADER_HEIGHT;
    }

    public static double getFooterHeight() {
        return FOOTER_HEIGHT;
    }

    public static void drawHeader(GraphicsCanvas canvas, double x, double width, Font font, double textX, double textY) {
        // The rule is drawn 4 units below the text baseline, from x across the full width.
        canvas.drawString(diagramName + " (" + diagramType + ")", textX, textY);
        canvas.drawLine(x, textY + 4, x + width, textY + 4);
    }

    public static void drawFooter(GraphicsCanvas canvas, double x, double y, double width, double height, Font font, double footerHeight) {
        // With y 0, height 800 and footerHeight 20, the line is drawn at 780 and the text baseline
        // at 794, starting 20 units left of the middle.
        double top = y + height - footerHeight;
        canvas.drawLine(x, top, x + width, top);
        canvas.drawString("Page " + pageNumber + " of " + pageTotal, x + width / 2 - 20, top + footerHeight / 2 + 4);
    }
}
