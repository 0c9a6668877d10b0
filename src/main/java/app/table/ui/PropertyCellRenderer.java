/*
 * Base renderer that turns a table row into a label. Subclasses pick the object behind a row and
 * wrap it in an accessor, and the accessor's value becomes the label text. Each call builds a new
 * label from RendererFactory, greys it when not editable, and adds the focus border when bordered.
 */
package app.table.ui;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;

/**
 * Shows a property read through an accessor; a null cell is blank.
 */
public abstract class PropertyCellRenderer implements Serializable {
    private static final long serialVersionUID = 1L;
    protected final RendererFactory rendererFactory;
    private boolean editable = true;
    private boolean bordered = true;

    public PropertyCellRenderer(RendererFactory rendererFactory) {
        this.rendererFactory = rendererFactory;
    }

    protected abstract Object getCellObject(JTable table, int row);

    protected abstract PropertyAccessor createAccessor(Object value);

    protected CellContent toCellContent(Object value) {
        return new CellContent(TableRowSupport.labelText(value), null);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public Component render(JTable table, Object value, boolean isSelected, boolean hasFocus, int row) {
        // The value argument only decides blank versus shown; the shown text comes from the row's
        // object through the accessor, not from the value itself.
        CellContent content = value == null ? new CellContent("", null)
                : toCellContent(createAccessor(getCellObject(table, row)).getValue());
        JLabel label = rendererFactory.createLabel(content, table, isSelected);
        // Grey text marks a read-only cell, but a selected cell keeps the selection foreground.
        if (!editable && !isSelected) {
            label.setForeground(Color.GRAY);
        }
        if (bordered && hasFocus) {
            label.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        }
        return label;
    }
}
