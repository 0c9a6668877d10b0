/*
 * Helpers for table rows whose cells show check boxes and label text. labelText turns any value
 * into text, trying the value's own item label provider, then a TextLabelProvider adapter, then
 * toString. AbstractRow creates its renderer and editor on first request and caches them.
 * DefaultRowRenderer shows a value's label. RowCellEditor is a check box, ticked for any non-null
 * cell, that starts editing on a table click only where the row allows it.
 */
package app.table.ui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.eclipse.emf.edit.provider.IItemLabelProvider;

public final class TableRowSupport {

    private TableRowSupport() {
    }

    /** The label text of a value; blank for null. */
    static String labelText(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof IItemLabelProvider) {
            // The value is asked for its own label.
            return ((IItemLabelProvider) value).getText(value);
        }
        // Otherwise a TextLabelProvider adapted from the value labels it in DEFAULT mode; with no
        // adapter the value's toString is shown.
        TextLabelProvider provider = (TextLabelProvider) AdapterUtil.adapt(value, TextLabelProvider.class);
        return provider != null ? provider.getText(value, LabelMode.DEFAULT) : value.toString();
    }

    /**
     * One table row: the value it supplies, and how its cells are drawn and edited.
     */
    public interface Row {
        Object getRowValue(RowModel model);

        boolean isEditable(Object value, int col);

        TableCellRenderer getRenderer(RendererFactory rendererFactory);

        TableCellEditor getEditor(RendererFactory rendererFactory);
    }

    public abstract static class AbstractRow implements Row {
        protected final Object id;
        private SortOrder sortOrder;
        private Comparator<?> comparator;
        private TableCellRenderer renderer;
        private TableCellEditor editor;

        protected AbstractRow(Object id) {
            this.id = id;
        }

        public void setSortOrder(SortOrder sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setComparator(Comparator<?> comparator) {
            this.comparator = comparator;
        }

        public Comparator<?> getComparator() {
            return comparator;
        }

        @Override
        public boolean isEditable(Object value, int col) {
            // Rows are read-only unless a subclass overrides this; both RowCellEditor and
            // ColumnTableModel ask it.
            return false;
        }

        /** The row's renderer, or its fallback when it has none. */
        @Override
        public TableCellRenderer getRenderer(RendererFactory rendererFactory) {
            // Built on first request and then reused; when createRenderer gives null the fallback
            // is built instead, and a null from both means the next call tries again.
            if (renderer == null) {
                renderer = createRenderer(rendererFactory);
                if (renderer == null) {
                    renderer = createFallbackRenderer(rendererFactory);
                }
            }
            return renderer;
        }

        @Override
        public TableCellEditor getEditor(RendererFactory rendererFactory) {
            // Built on first request and then reused; a null editor is asked for again on every
            // call.
            if (editor == null) {
                editor = createEditor(rendererFactory);
            }
            return editor;
        }

        protected abstract TableCellRenderer createRenderer(RendererFactory rendererFactory);

        protected abstract TableCellRenderer createFallbackRenderer(RendererFactory rendererFactory);

        protected abstract TableCellEditor createEditor(RendererFactory rendererFactory);
    }

    /** Shows the label text of the value. */
    public static class DefaultRowRenderer implements TableCellRenderer {
        protected final Row row;
        protected final RendererFactory rendererFactory;

        public DefaultRowRenderer(Row row, RendererFactory rendererFactory) {
            this.row = row;
            this.rendererFactory = rendererFactory;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Row and column are ignored; every cell shows the label text of its value in the
            // selection or normal colours.
            return rendererFactory.createLabel(new CellContent(labelText(value), null), table, isSelected);
        }
    }

    /** Check-box editor of a row: ticked for a non-empty cell, editable where the row says so. */
    public static class RowCellEditor extends DefaultCellEditor implements FocusableCellEditor {
        private static final long serialVersionUID = 1L;
        protected final Row row;

        public RowCellEditor(Row row, RendererFactory rendererFactory) {
            // The check box is the editing component, so the edited value is its ticked state as a
            // Boolean, and unticking yields Boolean.FALSE.
            super(new JCheckBox());
            this.row = row;
        }

        /**
         * Alias for setClickCountToStart; mouse events with fewer clicks than this do not start
         * editing.
         */
        public void setClickCountToEdit(int count) {
            setClickCountToStart(count);
        }

        protected boolean canEdit(JTable table, int row, int column) {
            return this.row.isEditable(table.getValueAt(row, column), column);
        }

        @Override
        public boolean isCellEditable(EventObject event) {
            // A mouse event on a table must pass the click-count check and the row must allow
            // editing of the clicked cell; other events, such as keystrokes, go by the superclass
            // alone.
            if (event instanceof MouseEvent && event.getSource() instanceof JTable) {
                JTable table = (JTable) event.getSource();
                Point point = ((MouseEvent) event).getPoint();
                return super.isCellEditable(event) && canEdit(table, table.rowAtPoint(point), table.columnAtPoint(point));
            }
            return super.isCellEditable(event);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // The check box is ticked exactly when the cell holds a value, so a non-null cell
            // shows ticked and a null cell unticked.
            return super.getTableCellEditorComponent(table, value != null, isSelected, row, column);
        }

        @Override
        public void focusEditor() {
            // Asks for focus within the current window without raising it; the request may not be
            // granted.
            getComponent().requestFocusInWindow();
        }
    }
}
