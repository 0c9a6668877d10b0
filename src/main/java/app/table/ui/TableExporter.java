/*
 * Base class for exporters. It holds its own copy of the tables to write, given as a list or as a
 * single table, and leaves exportTo to subclasses.
 */
package app.table.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public abstract class TableExporter {

    List<JTable> tables;

    public TableExporter(List<JTable> tables) {
        this.tables = new ArrayList<>(tables);
    }
    
    public TableExporter(JTable table) {
        this.tables = new ArrayList<>();
        this.tables.add(table);
    }
    
    public abstract void exportTo(String savePath);

}
