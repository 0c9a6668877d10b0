/*
 * Turns grid cell actions into EMF commands run on the transactional domain's command stack.
 * Unlink asks for the cell descriptors shared by a row tuple and a column tuple, and acts through
 * the first editable one. Running the command on the stack makes it undoable, and it notifies the
 * stack's listeners, such as GridTransactionListener.
 */
package app;

import app.table.ui.CellDescriptorUtil;

import net.dalvavo.table.CellDescriptor;
import net.dalvavo.table.Tuple;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/** Runs the model changes of grid cells on the transactional domain. */
public class GridCommandExecutor {
    private final TransactionalEditingDomain txDomain;
    private final EditingDomain domain;

    public GridCommandExecutor(TransactionalEditingDomain txDomain, EditingDomain domain) {
        this.txDomain = txDomain;
        this.domain = domain;
    }

    /** Removes the column element from the row element's first common editable feature. */
    public void unlink(Tuple row, Tuple column) {
        // The first argument is passed as null; the descriptors come from the row's dataset and
        // both tuples.
        for (CellDescriptor descriptor : CellDescriptorUtil.getCommonCellDescriptors(null, row.getDataset(), column, row)) {
            if (descriptor.isEditable()) {
                EStructuralFeature feature = descriptor.getFeature();
                // A many-valued feature loses only the column element from its list; a
                // single-valued one is cleared to null whatever it held.
                Command command = feature.isMany() ? new RemoveCommand(txDomain, row.getElement(), feature, column.getElement())
                        : new SetCommand(txDomain, row.getElement(), feature, null);
                txDomain.getCommandStack().execute(command);
                // Only one feature changes per call; if no descriptor is editable, nothing
                // happens.
                return;
            }
        }
    }
}
