/*
 * Row model over a copied list of Row objects; each row's value is read under the editing domain's
 * exclusive lock, so it is read consistently.
 */
package app.table.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

/** Rows whose values are read under the domain's exclusive lock. */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class TransactionalRowTableModel implements RowModel {
    protected final TransactionalEditingDomain domain;
    protected List rows;

    public TransactionalRowTableModel(TransactionalEditingDomain domain, List rows) {
        this.domain = domain;
        // Copied so that later changes to the caller's list do not alter the rows.
        this.rows = new ArrayList(rows);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    public TableRowSupport.Row getRow(int index) {
        return (TableRowSupport.Row) rows.get(index);
    }

    @Override
    public Object getRowValue(int index) {
        // A one-element array carries the result out of the lambda, which cannot assign a local
        // variable.
        Object[] value = new Object[1];
        domain.runExclusive(() -> value[0] = getRow(index).getRowValue(this));
        return value[0];
    }
}
