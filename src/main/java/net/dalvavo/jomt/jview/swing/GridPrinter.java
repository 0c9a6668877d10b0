/*
 * Prints the `JTable` of a grid view either scaled onto a single page or split by rows across
 * pages. `FitPrintable` scales the header and the whole table down until both fit one page's
 * printable area. `PagedPrintable` scales only to fit the width and draws one page's slice of rows
 * under a repeated header, using page heights and offsets computed together with the
 * `TableEditor`. `getPageCount` repeats the same margin and scale arithmetic to count pages,
 * walking row heights in `countRowPages`. Each print call clears the selection, removes any cell
 * editor and sets the shared `PrintDecorations` values before drawing a header and footer in
 * 8-point Serif.
 */
package net.dalvavo.jomt.jview.swing;

import app.GraphicsCanvas;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JTable;

import net.dalvavo.jomt.jview.PrintDecorations;
import net.dalvavo.jomt.jview.TableEditor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Printer for the table of a grid diagram.
 *
 */
public class GridPrinter extends SwingDiagramPrinter {

	/**
	 * Supplies the title text, the print page count and the page offsets.
	 */
	private TableEditor viewer;
	private JTable table;
	private static final Logger logger = LoggerFactory.getLogger(GridPrinter.class);

	public GridPrinter(TableEditor viewer, JTable table) {
		this.viewer = viewer;
		this.table = table;
	}

	class FitPrintable implements Printable {

		@Override
		public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
			 // Without this, the selection highlight and any open cell editor would be painted
			 // into the printout.
			 table.clearSelection();
	         table.removeEditor();

			PrintDecorations.setDiagramName(viewer.getTitleText());
			PrintDecorations.setDiagramType("CRUD");
			PrintDecorations.setPageNumber(pageIndex + 1);
			PrintDecorations.setPageTotal(pageIndex + 1);

			try {
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g2.setColor(Color.black);

				// margin
				double ix = Math.round(pageFormat.getImageableX());
				double iy = Math.round(pageFormat.getImageableY());
				double ixHeight = pageFormat.getImageableHeight();
				double ixWidth = pageFormat.getImageableWidth();

				// table size
				double tabWidth = table.getWidth();
				// A table that was never laid out has width 0, so the header's preferred width is
				// used instead.
				if (tabWidth == 0) {
					tabWidth = table.getTableHeader().getPreferredSize().getWidth();
				}
				double tabHeight = table.getHeight();
				double headerHeight = table.getTableHeader().getHeight();

				// scale
				double scale = 1.0d;

				double scaledHeaderHeight = headerHeight * scale;

				// Header size
				double headerWidth = 5.0d;
				double headerHight = 0.0d;
				double footerHeight = 0.0d;
				double footerWidth = 5.0d;

				// Enforces a margin of at least 24 on each side. For example, an imageable x of 10
				// moves to 24 and the width shrinks by 2 × 14 = 28, keeping left and right margins
				// equal.
				if (ix < 24) {
					ixWidth = ixWidth - 2.0 * (24 - ix);
					ix = 24d;
				}
				if (iy < 24) {
					ixHeight = ixHeight - 2.0 * (24 - iy);
					iy = 24d;
				}

				// draw page header
				Font font = new Font("Serif", Font.PLAIN, 8);
				g2.setFont(font);
				PrintDecorations.drawHeader(
					new GraphicsCanvas(g2),
					ix,
					ixWidth,
					font,
					ix + 5.0,
					iy + 10.0);

				// draw page footer
				PrintDecorations.drawFooter(
					new GraphicsCanvas(g2),
					ix,
					iy,
					ixWidth,
					ixHeight,
					font,
					PrintDecorations.getFooterHeight());

				// printable area
				double clipWidth = ixWidth - headerWidth - footerWidth;
				// The drawable area loses 5 on the left and 5 on the right, plus the decoration
				// header and footer heights. `headerHight` and `footerHeight` are zero here.
				double clipHeight = ixHeight - PrintDecorations.getHeaderHeight() - PrintDecorations.getFooterHeight()
						- headerHight - footerHeight;
				double originX = ix + headerWidth;
				double originY = iy + headerHight + PrintDecorations.getHeaderHeight();

				// set scale
				if (tabWidth >= clipWidth) {
					scale = clipWidth / tabWidth;
				}

				if ((tabHeight + scaledHeaderHeight) * scale >= clipHeight) {
					scale = clipHeight / (tabHeight + scaledHeaderHeight);
				}

				double printedHeaderHeight = headerHeight * scale;

				// set position of table
				g2.translate(originX, originY);

				g2.scale(scale, scale);

				// header
				g2.setClip(0, 0, (int) tabWidth, (int) headerHeight);
				table.getTableHeader().paint(g2);
				g2.drawRect(0, 0, (int) tabWidth - 1, (int) headerHeight - 1);

				// scrollable table
				g2.translate(0.0, headerHeight - 1.0);
				g2.setClip(0, 0, (int) tabWidth, (int) tabHeight);
				table.paint(g2);
				g2.drawRect(0, 0, (int) tabWidth - 1, (int) tabHeight - 1);
				g2.scale(1 / scale, 1 / scale);
			} catch (Exception e) {
				logger.error("error has occurred.", e);
			}

			return Printable.PAGE_EXISTS;
		}

	}

	public Printable getFitPrintable() {
		return new FitPrintable();
	}

	class PagedPrintable implements Printable {

		@Override
		public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
			 table.clearSelection();
	         table.removeEditor();

			PrintDecorations.setDiagramName(viewer.getTitleText());
			PrintDecorations.setDiagramType("CRUD");
			// The page count from the viewer sizes the page height and offset arrays below, so
			// `pageIndex` must be below it.
			int pageCount=viewer.getPrintPageCount();
			PrintDecorations.setPageNumber(pageIndex + 1);

			try {
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g2.setColor(Color.black);

				// Fixed row height
				int[] rowHeight=getRowHeights(table);

				// margin
				double ix = Math.round(pageFormat.getImageableX());
				double iy = Math.round(pageFormat.getImageableY());
				double ixHeight = pageFormat.getImageableHeight();
				double ixWidth = pageFormat.getImageableWidth();

				// table size
				double tabWidth = table.getWidth();
				if (tabWidth == 0) {
					tabWidth = table.getTableHeader().getPreferredSize().getWidth();
				}

				// scale
				double scale = 1.0d;

				double headerHeight = table.getTableHeader().getHeight();

				// Header size
				double headerWidth = 5.0d;
				double headerHight = 0.0d;
				double footerHeight = 0.0d;
				double footerWidth = 5.0d;

				if (ix < 24) {
					ixWidth = ixWidth - 2.0 * (24 - ix);
					ix = 24d;
				}
				if (iy < 24) {
					ixHeight = ixHeight - 2.0 * (24 - iy);
					iy = 24d;
				}

				// draw page header
				Font font = new Font("Serif", Font.PLAIN, 8);
				g2.setFont(font);

				PrintDecorations.drawHeader(
					new GraphicsCanvas(g2),
					ix,
					ixWidth,
					font,
					ix + 5.0,
					iy + 10.0);

				// draw page footer
				PrintDecorations.drawFooter(
					new GraphicsCanvas(g2),
					ix,
					iy,
					ixWidth,
					ixHeight,
					font,
					PrintDecorations.getFooterHeight());

				// printable area
				double clipWidth = ixWidth - headerWidth - footerWidth;
				double clipHeight = ixHeight - PrintDecorations.getHeaderHeight() - PrintDecorations.getFooterHeight()
						- headerHight - footerHeight;
				double originX = ix + headerWidth;
				double originY = iy + headerHight + PrintDecorations.getHeaderHeight();

				// set scale
				if (tabWidth >= clipWidth) {
					scale = clipWidth / tabWidth;
				}

				// scaled sizes
				double scaledHeaderHeight = headerHeight * scale;
				double scaledTabWidth = tabWidth * scale;
				// Space left for rows on each page beneath the repeated header, in page units.
				double destinationHeight=clipHeight-scaledHeaderHeight;
				double[] pageHeightList = new double[pageCount];
				double[] pageOffsets = new double[pageCount];
				// `pageHeightList` is filled by `computePageHeights`, `pageOffsets` is replaced by
				// the viewer's result, and `pageOffset` gives where this page's slice starts.
				double[] pageTableHeights=computePageHeights(table,destinationHeight,pageHeightList,scale,rowHeight);
				pageOffsets=viewer.computePageOffsets(pageOffsets,pageHeightList);
				double pageOffset=viewer.getPageOffset(pageIndex,pageHeightList);

				// set position of table
				g2.translate(originX, originY);

				// rows of this page
				g2.translate(0.0, scaledHeaderHeight-pageOffset);
				g2.setClip(0, (int)Math.round(pageOffsets[pageIndex]), (int) scaledTabWidth, (int)Math.ceil(pageHeightList[pageIndex]));
				g2.scale(scale, scale);
				table.paint(g2);
				g2.scale(1 / scale, 1 / scale);
				g2.translate(0.0,pageOffset);

				// header
				g2.translate(0.0, -scaledHeaderHeight);
				g2.setClip(0, 0, (int)Math.ceil(scaledTabWidth), (int)Math.ceil(scaledHeaderHeight)-1);
				g2.scale(scale, scale);
				table.getTableHeader().paint(g2);
				g2.scale(1 / scale, 1 / scale);
				// Frames the header plus this page's rows, then draws a line below the header.
				g2.setClip(0, 0, (int)Math.ceil(scaledTabWidth)-1,(int)Math.ceil(pageHeightList[pageIndex]+scaledHeaderHeight)-1);
				g2.drawRect(0, 0,(int) Math.ceil(scaledTabWidth)-1,(int) Math.ceil(pageTableHeights[pageIndex]+scaledHeaderHeight)-1);
				g2.setColor(Color.BLACK);
				g2.drawLine(0,(int) scaledHeaderHeight,(int) tabWidth-1,(int) scaledHeaderHeight-1);
			} catch (Exception e) {
				logger.error("error has occurred.", e);
			}

			return Printable.PAGE_EXISTS;
		}

	}

	public Printable getPagedPrintable() {
		return new PagedPrintable();
	}

	 /**
	  * Performs the same margin and width-scale steps as `PagedPrintable` without drawing, so both
	  * arrive at the same row space per page.
	  */
	 public int getPageCount(PageFormat pageFormat) {

	        // margin
	        double ix = Math.round(pageFormat.getImageableX());
	        double iy = Math.round(pageFormat.getImageableY());
	        double ixHeight = pageFormat.getImageableHeight();
	        double ixWidth = pageFormat.getImageableWidth();

	        // table size
	        double tabWidth = table.getWidth();
	        if (tabWidth == 0) {
	            tabWidth = table.getTableHeader().getPreferredSize().getWidth();
	        }

	        // scale
	        double scale = 1.0d;

	        // calc correct header height
	        double headerHeight = table.getTableHeader().getHeight() * scale;

	        // Header size
	        double headerWidth = 5.0d;
	        double headerHight = 0.0d;
	        double footerHeight = 0.0d;
	        double footerWidth = 5.0d;

	        if (ix < 24) {
	            ixWidth = ixWidth - 2.0 * (24 - ix);
	        }
	        if (iy < 24) {
	            ixHeight = ixHeight - 2.0 * (24 - iy);
	        }

	        // printable area
	        double clipWidth = ixWidth - headerWidth - footerWidth;
	        // For example, an imageable height of 700 at y 36 with decoration header and footer
	        // heights of 20 each gives a `clipHeight` of 660. With a header of 24 and a scale of
	        // 0.5, the `destinationHeight` is 660 − 12 = 648.
	        double clipHeight = ixHeight - PrintDecorations.getHeaderHeight() - PrintDecorations.getFooterHeight()
	                - headerHight - footerHeight;

	        // set scale
	        if (tabWidth >= clipWidth) {
	            scale = clipWidth / tabWidth;
	        }

	        double destinationHeight = clipHeight - (headerHeight*scale);

	        // Row heights are read per row, so rows of different heights are counted as they are.
	        int[] rowHeight = new int[table.getRowCount()];
	       for(int i=0;i<rowHeight.length;i++) {
	           rowHeight[i] = table.getRowHeight(i);
	       }

	        return countPages(table, destinationHeight, scale, rowHeight);
	    }

	    /**
	     * Starts at row 0 with a count of 0, so the first page is numbered 1; `table` is not read
	     * here.
	     */
	    protected int countPages(JTable table, double destinationHeight, double scale, int[] rowHeight) {
	        return countRowPages(0, rowHeight, destinationHeight, 0, scale);
	    }

	    /**
	     * Walks the rows from startRow, filling the current page. A row that does not fit starts a new
	     * page by recursing from that row, so the recursion depth grows with the page count. No
	     * rows at all still counts as 1 page.
	     */
	    private int countRowPages(int startRow, int[] rowHeight, double destinationHeight, int pageCount, double scale) {
	        int pageNo = pageCount + 1;
	        double usedPageHeight = 0.0;

	        for (int i = startRow; i < rowHeight.length; i++) {
	            double scaledRowHeight = rowHeight[i] * scale;
	            // A row taller than a whole page adds pages from `countSplitPages` and continues
	            // filling from `getSplitRemainder`. The overflow subtracts the truncated page
	            // height. For example, a scaled row of 600 on a page already holding 100, with a
	            // destination height of 500.7, gives (600 + 100) − 500 = 200.
	            if (scaledRowHeight > destinationHeight) {
	                double overflow = (scaledRowHeight + usedPageHeight ) - (int) destinationHeight;
	          
	                // table cannot store on a page.
	                pageNo += countSplitPages(overflow,  destinationHeight);
	              
	                usedPageHeight = getSplitRemainder(overflow,  destinationHeight);
	            } else if (usedPageHeight + scaledRowHeight <= destinationHeight) {
	                // can store table on a page,
	                usedPageHeight += scaledRowHeight;
	            } else {
	                // cannot store on a page
	             
	                return countRowPages(i, rowHeight, destinationHeight, pageNo, scale);
	            }
	        }
	        return pageNo;

	    }
}
