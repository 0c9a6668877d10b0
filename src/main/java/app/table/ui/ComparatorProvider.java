/*
 * Supplies the comparator used to order values for a dataset and tuple.
 */
package app.table.ui;

import java.util.Comparator;

import net.dalvavo.table.Dataset;
import net.dalvavo.table.Tuple;

public interface ComparatorProvider {

    Comparator<?> getComparator(Dataset dataset, Tuple tuple);
}
