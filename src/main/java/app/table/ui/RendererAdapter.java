/*
 * Lets a PropertyCellRenderer serve as a Swing TableCellRenderer, forwarding each call and
 * dropping the column index, so every column is drawn alike.
 */
package app.table.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class RendererAdapter implements TableCellRenderer {
    private final PropertyCellRenderer renderer;

    public RendererAdapter(PropertyCellRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return renderer.render(table, value, isSelected, hasFocus, row);
    }
}
