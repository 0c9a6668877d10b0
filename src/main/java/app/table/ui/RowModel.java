package app.table.ui;

/** What table rows are read from. */
public interface RowModel {

    int getRowCount();

    /**
     * Index is 0-based and below getRowCount().
     */
    Object getRowValue(int index);
}
