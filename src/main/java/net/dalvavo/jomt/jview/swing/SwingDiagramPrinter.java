package net.dalvavo.jomt.jview.swing;

import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JTable;

/**
 * Page arithmetic of a printed table: rows fill a page until the next one does not fit; a row
 * taller than a page fills the rest of its page and spans further pages.
 */
public abstract class SwingDiagramPrinter {

    public abstract int getPageCount(PageFormat pageFormat);

    public abstract Printable getPagedPrintable();

    public abstract Printable getFitPrintable();

    /**
     * Heights are unscaled pixels, indexed by view row.
     */
    protected int[] getRowHeights(JTable table) {
        int[] heights = new int[table.getRowCount()];
        for (int i = 0; i < heights.length; i++) {
            heights[i] = table.getRowHeight(i);
        }
        return heights;
    }

    /** The further pages that the overflow of a split row takes. */
    protected int countSplitPages(double overflow, double pageHeight) {
        // Overflow 180 on pages of 100 takes 2 further pages; 200 also takes 2.
        return (int) Math.ceil(overflow / pageHeight);
    }

    /** The height of a split row's overflow on its last page. */
    protected double getSplitRemainder(double overflow, double pageHeight) {
        // Overflow 180 on pages of 100 leaves 80; an exact 200 leaves a full 100, not 0.
        return overflow - (countSplitPages(overflow, pageHeight) - 1) * pageHeight;
    }

    /** Fills in the scaled height of the rows on each page, as getPageCount counts the pages. */
    protected double[] computePageHeights(JTable table, double pageHeight, double[] pageHeights, double scale, int[] rowHeights) {
        int page = 0;
        double used = 0;
        for (int rowHeight : rowHeights) {
            double height = rowHeight * scale;
            if (height > pageHeight) {
                // With used 30, row 250 and page 100, overflow is 180: the row fills this page and
                // the next, and 80 starts the page after.
                double overflow = height + used - (int) pageHeight;
                int pages = countSplitPages(overflow, pageHeight);
                // The split page records the page height truncated to whole units, so 100.5
                // records 100.
                pageHeights[page] = (int) pageHeight;
                for (int i = 1; i < pages; i++) {
                    pageHeights[page + i] = pageHeight;
                }
                page += pages;
                used = getSplitRemainder(overflow, pageHeight);
            } else if (used + height <= pageHeight) {
                used += height;
            } else {
                pageHeights[page++] = used;
                used = height;
            }
        }
        pageHeights[page] = used;
        return pageHeights;
    }
}
