package app.table.ui;

import java.util.ArrayList;
import java.util.List;

import net.dalvavo.table.Tuple;

/** The columns of a grid table, one per column tuple. */
public class TableColumns {
    /**
     * Built once in tuple order; the live list is returned, not a copy.
     */
    private final List<ColumnModel> columns = new ArrayList<>();

    public TableColumns(List<Tuple> tuples) {
        tuples.forEach(tuple -> columns.add(new Column(tuple)));
    }

    public List<ColumnModel> getColumns() {
        return columns;
    }

    public static class Column implements ColumnModel {
        private final Tuple tuple;

        public Column(Tuple tuple) {
            this.tuple = tuple;
        }

        /** The column's tuple, whatever the row model. */
        @Override
        public Object getRowValue(RowModel model) {
            return tuple;
        }
    }
}
