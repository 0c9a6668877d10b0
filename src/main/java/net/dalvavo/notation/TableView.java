/*
 * A Diagram of EClass TableView whose table is held in a single containment reference, so the view
 * owns its table.
 */
package net.dalvavo.notation;

import net.dalvavo.dd.di.Diagram;
import net.dalvavo.table.Table;
import net.dalvavo.table.TablePackage;

public class TableView extends Diagram {

    public TableView() {
        super(TablePackage.Literals.TABLE_VIEW);
    }

    public Table getTable() {
        return (Table) eGet(TablePackage.Literals.TABLE_VIEW__TABLE);
    }
}
