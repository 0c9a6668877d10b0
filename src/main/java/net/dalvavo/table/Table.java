/*
 * A Table contains two datasets, rows and columns, each through its own single-valued containment
 * reference; each getter gives null while its reference is unset.
 */
package net.dalvavo.table;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class Table extends MinimalEObjectImpl.Container.Dynamic {

    public Table() {
        super(TablePackage.Literals.TABLE);
    }

    public Dataset getRows() {
        return (Dataset) eGet(TablePackage.Literals.TABLE__ROWS);
    }

    public Dataset getColumns() {
        return (Dataset) eGet(TablePackage.Literals.TABLE__COLUMNS);
    }
}
