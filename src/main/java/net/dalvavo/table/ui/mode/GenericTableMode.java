/*
 * Reaches the grid behind a generic table by casting the editor's widget component to a JTable,
 * its model to an XModel, and taking that model's array's grid.
 */
package net.dalvavo.table.ui.mode;

import common.XArray;
import common.XModel;

import javax.swing.JTable;

import net.dalvavo.jomt.jview.TableEditor;
import net.dalvavo.table.Grid;

public class GenericTableMode extends TableMode {

    public GenericTableMode(TableEditor tableEditor) {
        super(tableEditor);
    }

    protected Grid getGrid() {
        JTable table = (JTable) getTableWidget().getComponent();
        XModel model = (XModel) table.getModel();
        XArray array = model.getArray();
        return array.getGrid();
    }
}
