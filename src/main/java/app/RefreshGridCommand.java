/*
 * Undo-free command that rebuilds a grid's row and column tuples from its table's current
 * datasets. Listeners and bridges run it directly after model changes. prepare requires the grid
 * to have a table.
 */
package app;

import app.table.ui.AdapterUtil;

import java.util.ArrayList;

import net.dalvavo.table.Grid;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.edit.domain.EditingDomain;

/** Rebuilds the grid's tuples from its table as the model is now. */
public class RefreshGridCommand extends AbstractCommand {
    private final EditingDomain domain;
    private final Grid grid;

    public RefreshGridCommand(EditingDomain domain, Grid grid) {
        super("Refresh");
        this.domain = domain;
        this.grid = grid;
    }

    @Override
    protected boolean prepare() {
        // A grid without a table cannot run the command through canExecute.
        return grid.getTable() != null;
    }

    @Override
    public boolean canUndo() {
        // The refresh only mirrors the model, so there is nothing to undo; redo simply runs it
        // again.
        return false;
    }

    @Override
    public void execute() {
        // Always builds the grid unswapped, so rows come from the table's rows and columns from
        // its columns.
        Grid fresh = GridFactory.createGrid(AdapterUtil.getAdapterFactory(domain), grid.getTable(), false);
        // Replaces the list contents in place so the grid keeps its own lists; setEList changes
        // only what differs, which limits the notifications sent to grid listeners.
        ECollections.setEList(grid.getTuples(), new ArrayList<>(fresh.getTuples()));
        ECollections.setEList(grid.getColumns(), new ArrayList<>(fresh.getColumns()));
    }

    @Override
    public void redo() {
        execute();
    }
}
