/*
 * JTable over a ColumnTableModel that wraps a GridTableModel. The renderer and editor of each cell
 * come from the grid row shown in that cell's view row. GridTableBuilder sets the model, the
 * editor provider and the listener attachment. Bursts of grid notifications are merged into one
 * later layout refresh on the Swing event thread.
 */
package app;

import app.table.ui.ColumnTableModel;
import app.table.ui.GridTableModel;
import app.table.ui.RendererFactory;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;

/** The grid's JTable: each cell is rendered and edited by its row. */
public class GridTable extends JTable {
    private static final long serialVersionUID = 1L;
    /**
     * One factory shared by renderers and editors, so both see the same per-row component
     * settings.
     */
    private final RendererFactory rendererFactory = new RendererFactory();
    /**
     * Package-private and set by GridTableBuilder before the table edits; getCellEditor assumes it
     * is non-null.
     */
    CellEditorProvider cellEditorProvider;
    /**
     * True while a refresh is queued but not yet run, so further notifications add no second one.
     */
    private boolean refreshPending;

    /** Refreshes the table, once, after changes of the grid. */
    final Adapter gridListener = new AdapterImpl() {
        @Override
        public void notifyChanged(Notification msg) {
            if (!refreshPending) {
                refreshPending = true;
                // The refresh runs on the event thread after the current notifications; the flag
                // is cleared first, so a change made during the refresh queues a new one.
                SwingUtilities.invokeLater(() -> {
                    refreshPending = false;
                    refreshLayout();
                });
            }
        }
    };

    public GridTableModel getRows() {
        return ((ColumnTableModel) getModel()).getArray();
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // Translates the view row to the model row, so sorting or filtering still yields the row
        // that is shown.
        return getRows().getRow(convertRowIndexToModel(row)).getRenderer(rendererFactory);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        return cellEditorProvider.getCellEditor(getRows().getRow(convertRowIndexToModel(row)), rendererFactory);
    }

    /** Rebuilds rows and columns from the grid and sizes rows for the font. */
    public void refreshLayout() {
        if (isEditing()) {
            // Cancels the edit in progress before the model is rebuilt, because the edited cell
            // may no longer exist afterwards.
            getCellEditor().cancelCellEditing();
        }
        ((ColumnTableModel) getModel()).refresh();
        // Row height follows the current font plus 4 pixels: a 15-pixel line height gives 19-pixel
        // rows.
        setRowHeight(getFontMetrics(getFont()).getHeight() + 4);
    }
}
