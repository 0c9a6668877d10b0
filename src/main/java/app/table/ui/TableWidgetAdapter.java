/*
 * Exposes a TableWidget as a selection provider by forwarding selection reads, writes and listener
 * registration straight to the widget. With a null table, reads return the empty selection and the
 * other calls do nothing.
 */
package app.table.ui;

import net.dalvavo.golf.widget.TableWidget;
import net.dalvavo.golf.widget.Selection;
import net.dalvavo.golf.widget.SelectionListener;
import net.dalvavo.golf.widget.Selections;

public class TableWidgetAdapter extends AbstractSelectionProvider {
    
    private final TableWidget table;

    public TableWidgetAdapter(TableWidget table) {
        this.table = table;
    }

    public TableWidget getTable() {
        return table;
    }
    
    @Override
    public Selection getSelection() {
        TableWidget table = getTable();
        if (table != null) {
            return table.getSelection();
        }
        return Selections.empty();
    }

    @Override
    public void setSelection(Selection value) {
        TableWidget table = getTable();
        if (table != null) {
            table.setSelection(value);
        }
    }
    
    @Override
    public void addSelectionListener(SelectionListener listener) {
        // Listeners are registered on the widget itself and this adapter keeps no list of them, so
        // removal must pass the same listener object.
        TableWidget table = getTable();
        if (table != null) {
            table.addSelectionListener(listener);
        }
    }

    @Override
    public void removeSelectionListener(SelectionListener listener) {
        TableWidget table = getTable();
        if (table != null) {
            table.removeSelectionListener(listener);
        }
    }
}
