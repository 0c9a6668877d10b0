/*
 * A dynamic EMF object that refers to a table without owning it and contains two lists of tuples,
 * one for rows and one for columns.
 */
package net.dalvavo.table;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

@SuppressWarnings("unchecked")
public class Grid extends MinimalEObjectImpl.Container.Dynamic {

    public Grid() {
        super(TablePackage.Literals.GRID);
    }

    public Table getTable() {
        return (Table) eGet(TablePackage.Literals.GRID__TABLE);
    }

    /**
     * GRID__TABLE is not a containment, so setting it leaves the table where it is, unlike a
     * TableView's table.
     */
    public void setTable(Table table) {
        eSet(TablePackage.Literals.GRID__TABLE, table);
    }

    /** One tuple per row element. */
    public EList<Tuple> getTuples() {
        return (EList<Tuple>) eGet(TablePackage.Literals.GRID__TUPLES);
    }

    /** One tuple per column element. */
    public EList<Tuple> getColumns() {
        return (EList<Tuple>) eGet(TablePackage.Literals.GRID__COLUMNS);
    }
}
