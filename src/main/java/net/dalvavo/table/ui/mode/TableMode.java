/*
 * Listens for key and mouse input on the editor's JTable and turns it into row commands and
 * context menus. The constructor registers the instance as both key and mouse listener, so events
 * flow into keyPressed and mousePressed. Shortcut+D over the selected rows, and Enter on the last
 * row, each build a command from model row indexes. A key event is consumed only when that command
 * can execute. The command factories return an unexecutable command unless a subclass overrides
 * them. Executable commands run through a transactional job when one applies, otherwise on the
 * editing domain's command stack.
 */
package net.dalvavo.table.ui.mode;

import common.CommandJob;
import common.KeyUtils;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import net.dalvavo.golf.control.ControlAdapter;
import net.dalvavo.golf.widget.ContextMenu;
import net.dalvavo.golf.widget.Widget;
import net.dalvavo.jomt.jview.TableEditor;
import net.dalvavo.notation.TableView;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;

public class TableMode extends ControlAdapter {

    protected final TableEditor tableEditor;

    public TableMode(TableEditor tableEditor) {
        // The null check must come before getTable, which dereferences the editor to find the
        // table to listen on.
        this.tableEditor = Objects.requireNonNull(tableEditor, "tableEditor");

        JTable table = getTable();
        table.addKeyListener(this);
        table.addMouseListener(this);
    }

    protected TableEditor getTableEditor() {
        return tableEditor;
    }

    protected EditingDomain getDomain() {
        return getTableEditor().getDomain();
    }

    protected Widget getTableWidget() {
        return getTableEditor().getWidget();
    }

    protected JTable getTable() {
        return (JTable) getTableEditor().getWidget().getComponent();
    }

    protected TableView getTableView() {
        return (TableView) getTableEditor().getView();
    }

    @Override
    public void keyPressed(KeyEvent e) {
        JTable table = getTable();
        // getSelectedRows gives view indexes, so they are rewritten in place to model indexes
        // before the command is built.
        if (KeyUtils.isShortcutKeyDown(e) && e.getKeyCode() == KeyEvent.VK_D) {
            int[] rows = table.getSelectedRows();
            if (rows.length > 0) {
                convertRowsToModel(table, rows);
                if (executeRowsCommand(rows)) {
                    e.consume();
                }
            }
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            int row = table.getSelectedRow();
            // Only a selection on the last visible row counts, e.g. row 4 of a 5-row table.
            if (row == table.getRowCount() - 1) {
                int index = table.convertRowIndexToModel(row);
                if (executeRowCommand(index)) {
                    e.consume();
                }
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        int indexOfColumn;
        if (e.getButton() == MouseEvent.BUTTON3) {
            JTable table = getTable();
            int rowViewIndex = table.rowAtPoint(e.getPoint());
            // rowAtPoint returns -1 below the last row; row then stays -1 and reaches
            // createContextMenu as is.
            int row = -1;
            if (rowViewIndex >= 0) {
                row = table.convertRowIndexToModel(rowViewIndex);
            }
            int columnViewIndex = table.columnAtPoint(e.getPoint());
            int column = table.convertColumnIndexToModel(columnViewIndex);

            // stop editing table cell
            if (table.isEditing()) {
                TableCellEditor cellEditor = table.getCellEditor();
                cellEditor.stopCellEditing();
            }
            // change selection
            int rowIndex = table.rowAtPoint(e.getPoint());
            indexOfColumn = table.columnAtPoint(e.getPoint());
            if (rowIndex >= 0 && indexOfColumn >= 0) {
                table.changeSelection(rowIndex, indexOfColumn, false, false);
            } else {
                table.clearSelection();
            }

            ContextMenu menu = createContextMenu(row, column);
            if (menu != null) {
                menu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
        // The superclass is called for every button, not only the right one.
        super.mousePressed(e);
    }

    /**
     * The default ignores row and column and returns the editor's shared menu.
     */
    protected ContextMenu createContextMenu(int row, int column) {
        return tableEditor.getContextMenu();
    }

    /**
     * The boolean tells keyPressed whether to consume the event.
     */
    protected boolean executeRowCommand(int index) {
        Command command = createRowCommand(index);
        if (command.canExecute()) {
            executeCommand(command);
            return true;
        }
        return false;
    }

    protected boolean executeRowsCommand(int[] indexes) {
        Command command = createRowsCommand(Objects.requireNonNull(indexes, "rows"));
        if (command.canExecute()) {
            executeCommand(command);
            return true;
        }
        return false;
    }

    /**
     * With this default, Enter on the last row never consumes the event unless a subclass
     * overrides it.
     */
    protected Command createRowCommand(int index) {
        return UnexecutableCommand.INSTANCE;
    }

    /**
     * A negative index, such as an empty selection, yields an unexecutable command instead of a
     * one-element array.
     */
    protected Command createSingleRowCommand(int index) {
        if (index < 0) {
            return UnexecutableCommand.INSTANCE;
        }
        return createRowsCommand(new int[] { index });
    }

    protected Command createRowsCommand(int[] indexes) {
        Objects.requireNonNull(indexes, "rows");
        return UnexecutableCommand.INSTANCE;
    }

    protected void executeCommand(Command command) {
        Objects.requireNonNull(command, "command");
        // A domain found for the view means the command is scheduled as a background job;
        // otherwise it runs at once on the plain domain's command stack.
        TransactionalEditingDomain domain = TransactionUtil.getEditingDomain(getTableView());
        if (domain != null) {
            CommandJob job = new CommandJob(domain, command);
            job.schedule();
        } else {
            getDomain().getCommandStack().execute(command);
        }
    }

    // converts view row indexes to model row indexes in place
    static void convertRowsToModel(JTable table, int[] rows) {
        for (int i = 0; i < rows.length; i++) {
            rows[i] = table.convertRowIndexToModel(rows[i]);
        }
    }
}
