/*
 * A table column that supplies one value for rows read from a RowModel.
 */
package app.table.ui;

public interface ColumnModel {

    Object getRowValue(RowModel model);
}
