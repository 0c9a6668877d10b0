/*
 * Gives a table widget and inserts a row at a given cell.
 */
package net.dalvavo.jomt.jview;

import net.dalvavo.golf.widget.TableWidget;

public interface TableViewPanel {

    TableWidget getTable();

    void insertRow(int row, int col);
}
