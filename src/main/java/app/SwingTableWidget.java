/*
 * Table widget over a JTable, whose selection is read from and written to the table's selected
 * view rows. Each finished change of the table's selection notifies the provider's listeners. The
 * selection state inherited from the base class is not used for reading.
 */
package app;

import app.table.ui.AbstractSelectionProvider;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import net.dalvavo.golf.widget.Selection;
import net.dalvavo.golf.widget.TableWidget;

/** A table widget whose selection is the JTable's selected rows. */
public class SwingTableWidget extends AbstractSelectionProvider implements TableWidget {
    private final JTable table;

    public SwingTableWidget(JTable table) {
        this.table = table;
        table.getSelectionModel().addListSelectionListener(e -> {
            // Skips the intermediate events of a drag, so listeners get one notification when it
            // settles.
            if (!e.getValueIsAdjusting()) {
                fireSelectionChanged(getSelection());
            }
        });
    }

    @Override
    public JTable getComponent() {
        return table;
    }

    @Override
    public int getRowCount() {
        return table.getRowCount();
    }

    @Override
    public Selection getSelection() {
        List<Integer> rows = new ArrayList<>();
        // Indices are view rows; sorting a table shifts which model rows they mean.
        for (int row : table.getSelectedRows()) {
            rows.add(row);
        }
        return new Selection(rows);
    }

    @Override
    public void setSelection(Selection selection) {
        // setSelection replaces and does not extend: the old rows are cleared first, and the
        // table's own listener then reports the change.
        table.clearSelection();
        for (Object row : selection.getItems()) {
            // Each item must be an Integer view row inside the table's range, or the cast or the
            // interval call throws.
            table.addRowSelectionInterval((Integer) row, (Integer) row);
        }
    }
}
