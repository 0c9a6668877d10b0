/*
 * Sets a column's preferred width from the widest rendered component among its header, its cells,
 * or both, chosen by the method constant.
 */
package app;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/** Fits a column's width to its header, its cells or both. */
public final class ColumnSizer {
    /**
     * Any value other than CELLS measures the header, and any value other than HEADER measures the
     * cells, so a value outside 0..2 measures both, like BOTH.
     */
    public static final int HEADER = 0;
    public static final int CELLS = 1;
    public static final int BOTH = 2;

    private ColumnSizer() {
    }

    public static void adjust(JTable table, int column, int method) {
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        int width = 0;
        if (method != CELLS) {
            // A column without its own header renderer falls back to the table header's default
            // renderer.
            TableCellRenderer header = tableColumn.getHeaderRenderer() != null ? tableColumn.getHeaderRenderer()
                    : table.getTableHeader().getDefaultRenderer();
            // Row -1 marks the header cell for the renderer, which is not part of any data row.
            width = header.getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false, false, -1, column).getPreferredSize().width;
        }
        if (method != HEADER) {
            // Prepares every row through the table's own renderer, so row-specific renderers and
            // fonts count; with zero rows only the header width remains.
            for (int row = 0; row < table.getRowCount(); row++) {
                width = Math.max(width, table.prepareRenderer(table.getCellRenderer(row, column), row, column).getPreferredSize().width);
            }
        }
        // Adds the intercell spacing plus 4 pixels of slack: a widest cell of 80 and spacing 1
        // gives a preferred width of 85.
        tableColumn.setPreferredWidth(width + table.getIntercellSpacing().width + 4);
    }
}
