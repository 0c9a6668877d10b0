/*
 * Checks printing of the grid. GridPrinter counts pages and splits row heights into page heights,
 * and TableEditor sums page heights into page offsets. The paged and fit printables must draw
 * content on every counted page, and PrintDecorations writes the name, type and page count. The
 * pages() helper gives computePageHeights one spare slot and requires it to stay 0, so no more
 * heights are written than pages counted.
 */
package net.dalvavo.jomt.jview.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.Fixture;
import app.GraphicsCanvas;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import net.dalvavo.jomt.jview.PrintDecorations;
import net.dalvavo.jomt.jview.TableEditor;

import org.junit.Test;

public class GridPrinterTest {

    /** Pages counted, and the rows' heights on each page as the paged print lays them out. */
    private static double[] pages(int[] rows, double pageHeight, int expectedCount) {
        GridPrinter printer = new GridPrinter(null, new JTable());
        assertEquals(expectedCount, printer.countPages(null, pageHeight, 1.0, rows));
        // Length is count plus 1, so a write past the counted pages would leave a non-zero value
        // in the last slot.
        double[] heights = printer.computePageHeights(null, pageHeight, new double[expectedCount + 1], 1.0, rows);
        assertEquals(0, heights[expectedCount], 0);
        return Arrays.copyOf(heights, expectedCount);
    }

    @Test
    public void rowsFillPagesUncutUnlessTallerThanAPage() {
        // With rows 40, 40, 40 on 100-high pages, two rows fill 80 and a third would reach 120, so
        // it starts page two: [80, 40].
        assertArrayEquals(new double[] { 80, 40 }, pages(new int[] { 40, 40, 40 }, 100, 2), 0);
        // A 100-high row exactly fills one page.
        assertArrayEquals(new double[] { 100, 40 }, pages(new int[] { 100, 40 }, 100, 2), 0);
        // A 250-high row is cut across pages, so 30 + 250 + 20 = 300 fills three full pages of
        // 100.
        assertArrayEquals(new double[] { 100, 100, 100 }, pages(new int[] { 30, 250, 20 }, 100, 3), 0);
        // No rows still counts one page, of height 0.
        assertArrayEquals(new double[] { 0 }, pages(new int[0], 100, 1), 0);
        TableEditor editor = new TableEditor(null, null);
        double[] heights = { 100, 100, 80, 20 };
        // Each offset is the sum of the heights before it: 0, 100, 200, 280, and page 2 starts at
        // 100 + 100 = 200.
        assertArrayEquals(new double[] { 0, 100, 200, 280 }, editor.computePageOffsets(new double[4], heights), 0);
        assertEquals(200, editor.getPageOffset(2, heights), 0);
    }

    /**
     * Prints a page into an image the size of the default PageFormat, which starts all black. Any
     * pixel that is not opaque black in the band 100 px from the top and bottom counts as drawn.
     */
    private static boolean drawsSomething(Printable printable, int page) throws Exception {
        PageFormat format = new PageFormat();
        BufferedImage image = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.PAGE_EXISTS, printable.print(image.getGraphics(), format, page));
        for (int y = 100; y < image.getHeight() - 100; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) != 0xff000000) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void everyCountedPageDrawsItsRowsAndFitDrawsTheTable() throws Exception {
        TableEditor editor = Fixture.editor(Fixture.diagram());
        JTable table = Fixture.table(editor);
        // A 2500-high row forces several pages, and sizing the table to its preferred height lays
        // out every row; the result is 4 pages.
        table.setRowHeight(2, 2500);
        table.setSize(600, table.getPreferredSize().height);
        int count = editor.getPrintPageCount();
        assertEquals(4, count);
        for (int page = 0; page < count; page++) {
            assertTrue(drawsSomething(editor.getPrinter().getPagedPrintable(), page));
        }
        // The fit printable puts the whole table on page 0.
        assertTrue(drawsSomething(editor.getPrinter().getFitPrintable(), 0));
    }

    @Test
    public void decorationsDrawNameTypeAndPageOfTotal() {
        List<String> texts = new ArrayList<>();
        // The canvas records drawn strings and ignores lines, so the test sees only the text.
        GraphicsCanvas canvas = new GraphicsCanvas(null) {
            @Override
            public void drawString(String text, double x, double y) {
                texts.add(text);
            }

            @Override
            public void drawLine(double x1, double y1, double x2, double y2) {
            }
        };
        PrintDecorations.setDiagramName("Shop");
        PrintDecorations.setDiagramType("CRUD");
        PrintDecorations.setPageNumber(2);
        // The decorations are set through static setters, so these values stay for later callers.
        PrintDecorations.setPageTotal(3);
        Font font = new Font(Font.SERIF, Font.PLAIN, 8);
        PrintDecorations.drawHeader(canvas, 0, 500, font, 5, 10);
        PrintDecorations.drawFooter(canvas, 0, 0, 500, 700, font, PrintDecorations.getFooterHeight());
        // The header writes "Shop (CRUD)" and the footer writes "Page 2 of 3", and no other
        // strings are drawn.
        assertEquals(List.of("Shop (CRUD)", "Page 2 of 3"), texts);
    }
}
