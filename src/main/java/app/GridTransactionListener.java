/*
 * Registers itself on the domain's command stack when created and rebuilds the grid's tuples after
 * every stack change, including undo and redo, until disposed.
 */
package app;

import java.util.EventObject;

import net.dalvavo.table.Grid;

import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/** Refreshes the grid after each change on the domain's command stack. */
public class GridTransactionListener implements CommandStackListener, IDisposable {
    private final TransactionalEditingDomain domain;
    private final Grid grid;

    public GridTransactionListener(TransactionalEditingDomain domain, Grid grid) {
        this.domain = domain;
        this.grid = grid;
        // Registration in the constructor means the listener is live once constructed; dispose
        // must be called to detach it.
        domain.getCommandStack().addCommandStackListener(this);
    }

    @Override
    public void commandStackChanged(EventObject event) {
        // The command is run directly and not through the stack, so the refresh is never undoable
        // and does not fire this listener again.
        new RefreshGridCommand(domain, grid).execute();
    }

    @Override
    public void dispose() {
        domain.getCommandStack().removeCommandStackListener(this);
    }
}
