package app.table.ui;

import app.GridCommandExecutor;

import common.XModel;

import javax.swing.table.AbstractTableModel;

import net.dalvavo.table.CellDescriptor;
import net.dalvavo.table.Tuple;

import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * The grid table's model: row r is the grid's r-th tuple, column c its c-th column tuple. A cell
 * holds the column tuple when the two tuples share a cell descriptor, else null.
 */
public class ColumnTableModel extends AbstractTableModel implements XModel {
    private static final long serialVersionUID = 1L;
    private final GridTableModel rows;
    private final GridCommandExecutor executor;
    private TableColumns columns;

    public ColumnTableModel(GridTableModel rows, GridCommandExecutor executor) {
        this.rows = rows;
        this.executor = executor;
        // Columns are a snapshot of the grid's column tuples; only refresh rebuilds them.
        this.columns = new TableColumns(rows.getGrid().getColumns());
    }

    /** Rebuilds rows and columns from the grid as it is now, under the domain's lock. */
    public void refresh() {
        // Rows and columns are rebuilt under one exclusive lock, so both come from the same grid
        // state.
        rows.domain.runExclusive(() -> {
            rows.setGrid(rows.getGrid());
            columns = new TableColumns(rows.getGrid().getColumns());
        });
        // Fired only after both rows and columns match the new grid.
        fireTableStructureChanged();
    }

    @Override
    public GridTableModel getArray() {
        return rows;
    }

    public TableColumns getColumnSet() {
        return columns;
    }

    @Override
    public int getRowCount() {
        return rows.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return columns.getColumns().size();
    }

    /** The label of the column tuple's value for its first cell descriptor. */
    @Override
    public String getColumnName(int column) {
        Tuple tuple = columnTuple(column);
        // Only the first applicable descriptor is used; a tuple with none gets a blank header.
        for (CellDescriptor descriptor : CellDescriptorUtil.getCellDescriptors(rows.getAdapterFactory(), tuple.getDataset(), tuple)) {
            IItemPropertyDescriptor pd = PropertyDescriptorUtil.getPropertyDescriptor(rows.getAdapterFactory(), descriptor, tuple);
            return pd == null ? "" : TableRowSupport.labelText(pd.getPropertyValue(tuple));
        }
        return "";
    }

    @Override
    public Object getValueAt(int row, int column) {
        Tuple rowTuple = (Tuple) rows.getRowValue(row);
        Tuple columnTuple = columnTuple(column);
        // A cell is non-null exactly when the column tuple's element is held by one of the row
        // element's features.
        return CellDescriptorUtil.getCommonCellDescriptors(rows.getAdapterFactory(), rowTuple.getDataset(), columnTuple, rowTuple).isEmpty() ? null : columnTuple;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // The row decides editability, given the cell value: the column tuple or null.
        return rows.getRow(row).isEditable(getValueAt(row, column), column);
    }

    /** Unticking a cell removes its link in the model. */
    @Override
    public void setValueAt(Object value, int row, int column) {
        Object cell = getValueAt(row, column);
        // Only unticking a filled cell acts; ticking, or any other value, changes nothing.
        if (Boolean.FALSE.equals(value) && cell != null) {
            executor.unlink((Tuple) rows.getRowValue(row), (Tuple) cell);
        }
    }

    private Tuple columnTuple(int column) {
        // Column models ignore the row model, so null is passed.
        return (Tuple) columns.getColumns().get(column).getRowValue(null);
    }
}
