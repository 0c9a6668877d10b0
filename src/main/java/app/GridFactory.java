/*
 * Builds a Grid over a Table, making one Tuple per element of the row dataset and one per element
 * of the column dataset, each tuple remembering its dataset and element.
 */
package app;

import java.util.List;

import net.dalvavo.table.Dataset;
import net.dalvavo.table.Grid;
import net.dalvavo.table.Table;
import net.dalvavo.table.Tuple;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;

public final class GridFactory {

    private GridFactory() {
    }

    /** A grid with a tuple per row element and per column element; swap turns the table. */
    public static Grid createGrid(AdapterFactory adapterFactory, Table table, boolean swap) {
        Grid grid = new Grid();
        grid.setTable(table);
        // With swap set, the table's column dataset supplies the grid's rows and its row dataset
        // supplies the columns, turning the table on its side.
        addTuples(grid.getTuples(), swap ? table.getColumns() : table.getRows());
        addTuples(grid.getColumns(), swap ? table.getRows() : table.getColumns());
        return grid;
    }

    private static void addTuples(List<Tuple> tuples, Dataset dataset) {
        // A table without a dataset on that side leaves that list of tuples empty.
        if (dataset == null) {
            return;
        }
        for (EObject element : dataset.getElements()) {
            Tuple tuple = new Tuple();
            tuple.setDataset(dataset);
            tuple.setElement(element);
            tuples.add(tuple);
        }
    }
}
