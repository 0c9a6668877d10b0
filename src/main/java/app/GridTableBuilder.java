/*
 * Fluent builder that wires a GridTable to a grid. The with-methods collect the collaborators, and
 * build creates the row model over the grid and installs a ColumnTableModel. Build then applies
 * the font, lays out the table and starts listening to the grid. disposeTable undoes the editing
 * and listening part and must be given the same table so that its listener comes off the grid.
 */
package app;

import app.table.ui.ColumnTableModel;
import app.table.ui.GridTableModel;

import java.awt.Font;

import javax.swing.JTable;

import net.dalvavo.table.Grid;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/** Builds a GridTable over a grid. */
public class GridTableBuilder {
    private final TransactionalEditingDomain domain;
    private AdapterFactory adapterFactory;
    private CellEditorProvider cellEditorProvider;
    private GridCommandExecutor commandExecutor;
    private Grid grid;
    private Font font;

    /**
     * Protected so that subclasses can extend the builder; other callers use forDomain.
     */
    protected GridTableBuilder(TransactionalEditingDomain domain) {
        this.domain = domain;
    }

    public static GridTableBuilder forDomain(TransactionalEditingDomain domain) {
        return new GridTableBuilder(domain);
    }

    public GridTableBuilder withAdapterFactory(AdapterFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
        return this;
    }

    public GridTableBuilder withCellEditorProvider(CellEditorProvider cellEditorProvider) {
        this.cellEditorProvider = cellEditorProvider;
        return this;
    }

    public GridTableBuilder withCommandExecutor(GridCommandExecutor commandExecutor) {
        this.commandExecutor = commandExecutor;
        return this;
    }

    public GridTableBuilder withGrid(Grid grid) {
        this.grid = grid;
        return this;
    }

    public GridTableBuilder withFont(Font font) {
        this.font = font;
        return this;
    }

    public JTable build(GridTable table) {
        // The grid must be set before build, since it is handed to the row model and later gets
        // the table's listener.
        GridTableModel rows = new GridTableModel(domain, adapterFactory);
        rows.setGrid(grid);
        // The editor provider is set before the model, so cell editing never finds it missing once
        // rows exist.
        table.cellEditorProvider = cellEditorProvider;
        table.setModel(new ColumnTableModel(rows, commandExecutor));
        // Without a font, the table keeps its look-and-feel font; the header gets the same font so
        // its height matches.
        if (font != null) {
            table.setFont(font);
            table.getTableHeader().setFont(font);
        }
        // Laid out after the font is set, so the row height is computed from the chosen font.
        table.refreshLayout();
        // Attached last, so the setup steps above queue no refresh.
        grid.eAdapters().add(table.gridListener);
        return table;
    }

    /** Stops the table's editing and detaches it from its grid. */
    public static void disposeTable(JTable table) {
        if (table.isEditing()) {
            // Cancels rather than stops editing, so a half-typed value is discarded and not
            // written to the model.
            table.getCellEditor().cancelCellEditing();
        }
        if (table instanceof GridTable) {
            GridTable gridTable = (GridTable) table;
            // Only GridTables hold a grid listener; other tables are only taken out of editing.
            gridTable.getRows().getGrid().eAdapters().remove(gridTable.gridListener);
        }
    }
}
