/*
 * Inserts a row into the active view's table when that view is a TableViewPanel. A row of -1
 * stands for the table's last row, so 5 rows give a target of 4.
 */
package app.table.ui;

import net.dalvavo.golf.widget.TableWidget;
import net.dalvavo.jomt.jview.ViewPanel;
import net.dalvavo.jomt.jview.TableViewPanel;

public class TableRowActions {
    
    public static void insertRow(int row, int col) {
        ViewPanel view = Views.manager.getActiveView();
        if (view instanceof TableViewPanel) {
            TableWidget table = ((TableViewPanel) view).getTable();
            int targetRow = (row != -1) ? row : table.getRowCount() - 1;
            ((TableViewPanel) view).insertRow(targetRow, col);
        }
    }
}
