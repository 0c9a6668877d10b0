/*
 * Swing drag and drop for tables and lists over an EMF editing domain. A drag packs the non-null
 * selected table cells, or the selected list items, into one collection offered under a single
 * flavour. On a drop, the object under the drop location becomes the target of a
 * DragAndDropCommand built from that collection. canImport and importData both rebuild that
 * command and accept only when it can execute, and importData then runs it on the domain's command
 * stack.
 */
package app.table.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.DragAndDropCommand;
import org.eclipse.emf.edit.command.DragAndDropFeedback;
import org.eclipse.emf.edit.domain.EditingDomain;

/** Drags the selected values of a table or list and drops them with an EMF drag-and-drop command. */
public class EditingDomainTransferHandler extends TransferHandler {
    private static final long serialVersionUID = 1L;
    /**
     * The only flavour the handler offers or accepts; its transfer data is a Collection of the
     * dragged values.
     */
    protected static final DataFlavor FLAVOR = new DataFlavor(Collection.class, "Model objects");
    protected final EditingDomain domain;

    public EditingDomainTransferHandler(EditingDomain domain) {
        this.domain = domain;
    }

    protected Collection<?> createTransferData(JComponent source) {
        // Each selected row is paired with each selected column, so a 2 by 3 selection yields up
        // to 6 values; null cells are skipped, and any other kind of component gives an empty
        // collection.
        List<Object> values = new ArrayList<>();
        if (source instanceof JTable) {
            JTable table = (JTable) source;
            for (int row : table.getSelectedRows()) {
                for (int column : table.getSelectedColumns()) {
                    Object value = table.getValueAt(row, column);
                    if (value != null) {
                        values.add(value);
                    }
                }
            }
        } else if (source instanceof JList) {
            values.addAll(((JList<?>) source).getSelectedValuesList());
        }
        return values;
    }

    /** The drag-and-drop command on the object at the drop location, or null. */
    protected Command createCommand(TransferSupport support) {
        Object target = null;
        DropLocation location = support.getDropLocation();
        if (location instanceof JTable.DropLocation) {
            JTable.DropLocation cell = (JTable.DropLocation) location;
            JTable table = (JTable) support.getComponent();
            // A row index outside the table, such as an insert position after the last row, leaves
            // the target null, so nothing can be dropped there.
            if (cell.getRow() >= 0 && cell.getRow() < table.getRowCount() && cell.getColumn() >= 0) {
                target = table.getValueAt(cell.getRow(), cell.getColumn());
            }
        } else if (location instanceof JList.DropLocation) {
            JList<?> list = (JList<?>) support.getComponent();
            int index = ((JList.DropLocation) location).getIndex();
            // An index past the end of the list likewise leaves the target null.
            if (index >= 0 && index < list.getModel().getSize()) {
                target = list.getModel().getElementAt(index);
            }
        }
        // Without a target or the handler's own flavour there is nothing to drop onto, so both
        // canImport and importData refuse.
        if (target == null || !support.isDataFlavorSupported(FLAVOR)) {
            return null;
        }
        try {
            Collection<?> data = (Collection<?>) support.getTransferable().getTransferData(FLAVOR);
            // Maps the Swing drop action to the EMF operation; any action other than MOVE or COPY
            // becomes a link.
            int operation = support.getDropAction() == MOVE ? DragAndDropFeedback.DROP_MOVE
                    : support.getDropAction() == COPY ? DragAndDropFeedback.DROP_COPY : DragAndDropFeedback.DROP_LINK;
            // 0.5 places the drop at the middle of the target, and the same operation is passed as
            // both the requested and the allowed one.
            return DragAndDropCommand.create(domain, target, 0.5f, operation, operation, data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Overridable hook; by default the command runs at once on the domain's command stack, where
     * it can then be undone.
     */
    protected void scheduleCommand(Command command) {
        domain.getCommandStack().execute(command);
    }

    @Override
    public int getSourceActions(JComponent c) {
        // Drags from this handler may copy, move or link.
        return COPY_OR_MOVE | LINK;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        Collection<?> data = createTransferData(c);
        // The collection is built once when the drag starts, so later selection changes do not
        // alter what is dropped; getTransferData returns it for whatever flavour is asked.
        return new Transferable() {
            @Override
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { FLAVOR };
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return FLAVOR.equals(flavor);
            }

            @Override
            public Object getTransferData(DataFlavor flavor) {
                return data;
            }
        };
    }

    @Override
    public boolean canImport(TransferSupport support) {
        // Building the command on every hover makes the feedback match what importData would do.
        Command command = createCommand(support);
        return command != null && command.canExecute();
    }

    @Override
    public boolean importData(TransferSupport support) {
        // The command is rebuilt from the current support and checked again before it runs.
        Command command = createCommand(support);
        if (command == null || !command.canExecute()) {
            return false;
        }
        scheduleCommand(command);
        return true;
    }
}
