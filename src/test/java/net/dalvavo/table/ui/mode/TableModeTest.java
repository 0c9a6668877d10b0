/*
 * Checks mouse and keyboard handling in GenericTableMode. A right click selects the cell under it
 * and shows the editor's context menu, or clears the selection below the last row. Ctrl-D and
 * Enter pass the selected row indexes to createRowsCommand, and Enter is consumed only when that
 * command can execute. The Insert Row menu item adds an element of the selected row's class after
 * it, as one CompoundCommand. showEditor puts the editor's desktop in a visible JFrame with its
 * inner frame selected, because a popup menu can only be shown over a component on screen.
 */
package net.dalvavo.table.ui.mode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.Fixture;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.dalvavo.jomt.jview.TableEditor;
import net.dalvavo.notation.TableView;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.junit.Test;

public class TableModeTest {

    /** The editor in a window on screen, its frame active. */
    private static TableEditor showEditor(TableView diagram) throws Exception {
        TableEditor editor = Fixture.editor(diagram);
        // The parent widget's component is the desktop the fixture made, so it can become the
        // window's content pane.
        JDesktopPane desktop = (JDesktopPane) editor.getParentWidget().getComponent();
        JFrame window = new JFrame();
        window.setContentPane(desktop);
        window.setSize(800, 600);
        SwingUtilities.invokeAndWait(() -> {
            window.setVisible(true);
            try {
                desktop.getAllFrames()[0].setSelected(true);
            } catch (java.beans.PropertyVetoException e) {
                throw new IllegalStateException(e);
            }
        });
        return editor;
    }

    private static MouseEvent rightClick(JTable table, int x, int y) {
        // A button-3 press flagged as a popup trigger, with the button-3 down mask set.
        return new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3);
    }

    @Test
    public void rightClickSelectsTheCellAndShowsTheContextMenu() throws Exception {
        TableEditor editor = showEditor(Fixture.diagram());
        JTable table = Fixture.table(editor);
        Rectangle cell = table.getCellRect(2, 1, false);
        SwingUtilities.invokeAndWait(() -> new GenericTableMode(editor).mousePressed(rightClick(table, cell.x + 3, cell.y + 3)));
        assertEquals(2, table.getSelectedRow());
        assertTrue(editor.getContextMenu().isVisible());
        // A point 40 px below the last row hits no cell, so the selection is cleared to -1.
        SwingUtilities.invokeAndWait(() -> new GenericTableMode(editor).mousePressed(rightClick(table, 3, table.getHeight() + 40)));
        assertEquals(-1, table.getSelectedRow());
        // The window is disposed so it does not stay open for later tests.
        SwingUtilities.getWindowAncestor(table).dispose();
    }

    @Test
    public void shortcutDAndEnterHandModelRowsToTheCommands() {
        TableEditor editor = Fixture.editor(Fixture.diagram());
        JTable table = Fixture.table(editor);
        List<int[]> handed = new ArrayList<>();
        // Held in an array so the anonymous mode can return a different command after each key
        // press.
        Command[] answer = { UnexecutableCommand.INSTANCE };
        GenericTableMode mode = new GenericTableMode(editor) {
            @Override
            protected Command createRowsCommand(int[] indexes) {
                handed.add(indexes.clone());
                return answer[0];
            }

            @Override
            protected Command createRowCommand(int index) {
                return createSingleRowCommand(index);
            }
        };
        assertSame(((app.table.ui.ColumnTableModel) table.getModel()).getArray().getGrid(), mode.getGrid());
        table.setRowSelectionInterval(0, 0);
        table.addRowSelectionInterval(2, 2);
        // Ctrl-D with rows 0 and 2 selected passes [0, 2]; the UnexecutableCommand leaves the
        // event unconsumed.
        KeyEvent shortcutD = new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_D, 'd');
        mode.keyPressed(shortcutD);
        assertArrayEquals(new int[] { 0, 2 }, handed.get(0));
        assertFalse(shortcutD.isConsumed());

        table.setRowSelectionInterval(4, 4);
        // An IdentityCommand can execute, so the Enter below on row 4 is consumed.
        answer[0] = new IdentityCommand();
        KeyEvent enter = new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
        mode.keyPressed(enter);
        assertArrayEquals(new int[] { 4 }, handed.get(1));
        assertTrue(enter.isConsumed());

        answer[0] = UnexecutableCommand.INSTANCE;
        // With an unexecutable command again, Enter is left for other listeners.
        KeyEvent refused = new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
        mode.keyPressed(refused);
        assertFalse(refused.isConsumed());
    }

    @Test
    public void insertRowAddsAnElementLikeTheRowsAfterItInOneCommand() throws Exception {
        TableView diagram = Fixture.diagram();
        TableEditor editor = showEditor(diagram);
        JTable table = Fixture.table(editor);
        table.setRowSelectionInterval(2, 2);
        // The first context-menu item is the row inserter.
        JMenuItem insert = (JMenuItem) editor.getContextMenu().getComponent(0);
        assertEquals("Insert Row", insert.getText());
        SwingUtilities.invokeAndWait(insert::doClick);

        List<EObject> rows = diagram.getTable().getRows().getElements();
        // With row 2 selected, the new element lands at index 3 with the same EClass. In the
        // package's classifier list it also comes right after row 2's class.
        EClass order = (EClass) rows.get(2);
        assertEquals(6, rows.size());
        assertSame(order.eClass(), rows.get(3).eClass());
        assertSame(rows.get(3), order.getEPackage().getEClassifiers().get(order.getEPackage().getEClassifiers().indexOf(order) + 1));
        // The undo entry is a CompoundCommand, so both insertions undo together.
        assertTrue(TransactionUtil.getEditingDomain(diagram).getCommandStack().getUndoCommand() instanceof CompoundCommand);
        Fixture.flush();
        // The table shows the sixth row only after flush.
        assertEquals(6, table.getRowCount());
        SwingUtilities.getWindowAncestor(table).dispose();
    }
}
