/*
 * Checks cell editing in the grid table built from the fixture diagram. Double-clicking the ticked
 * link cell opens a checkbox editor, and unticking it removes the supertype as one RemoveCommand.
 * A cell descriptor marked not editable blocks editing, focusCell starts an edit only on an
 * editable cell, and each row's comparator orders the first two tuples.
 */
package app.table.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.Fixture;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Comparator;

import javax.swing.JCheckBox;
import javax.swing.JTable;

import net.dalvavo.notation.TableView;
import net.dalvavo.table.TablePackage;
import net.dalvavo.table.Tuple;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.junit.Test;

public class GridTableEditingTest {

    /**
     * Press event with a click count of 2, placed 2 px inside the cell's top-left corner, so an
     * editor that starts on double click accepts it; getCellRect with false leaves out intercell
     * spacing.
     */
    private static MouseEvent doubleClick(JTable table, int row, int column) {
        Rectangle cell = table.getCellRect(row, column, false);
        return new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1);
    }

    @Test
    public void untickingALinkedCellRemovesTheLinkAsOneCommand() throws Exception {
        TableView view = Fixture.diagram();
        JTable table = Fixture.table(Fixture.editor(view));
        // Cell (0,1) holds null and refuses to edit, while cell (0,0) holds a ticked link and
        // opens a JCheckBox editor.
        assertNull(table.getValueAt(0, 1));
        assertFalse(table.editCellAt(0, 1, doubleClick(table, 0, 1)));
        assertTrue(table.editCellAt(0, 0, doubleClick(table, 0, 0)));
        JCheckBox box = (JCheckBox) table.getEditorComponent();
        assertTrue(box.isSelected());

        box.setSelected(false);
        // Stopping the edit commits the unticked value into the model.
        table.getCellEditor().stopCellEditing();
        assertTrue(((EClass) view.getTable().getRows().getElements().get(0)).getESuperTypes().isEmpty());
        // The undo command is a RemoveCommand, so the unlink went through the domain's command
        // stack as one undoable step.
        assertTrue(TransactionUtil.getEditingDomain(view).getCommandStack().getUndoCommand() instanceof RemoveCommand);
        // The table is read only after flush, so the test does not rely on the model change
        // reaching the table at once.
        Fixture.flush();
        assertNull(table.getValueAt(0, 0));
    }

    @Test
    public void aCellWhoseDescriptorIsNotEditableDoesNotEdit() {
        TableView view = Fixture.diagram();
        // The descriptor is made not editable before the table is built, so the table sees it from
        // the start.
        view.getTable().getRows().getCellDescriptors().get(0).eSet(TablePackage.Literals.CELL_DESCRIPTOR__EDITABLE, false);
        JTable table = Fixture.table(Fixture.editor(view));
        assertFalse(table.editCellAt(0, 0, doubleClick(table, 0, 0)));
    }

    @Test
    public void focusCellEditsAnEditableCellAndIgnoresOthers() {
        JTable table = Fixture.table(Fixture.editor(Fixture.diagram()));
        // Row 9 lies past the fixture's five rows and cell (0,1) is not editable, so neither call
        // starts an edit.
        TableCellFocuser.focusCell(table, 9, 0);
        TableCellFocuser.focusCell(table, 0, 1);
        assertFalse(table.isEditing());
        table.changeSelection(3, 0, false, false);
        // Focusing row 1 moves the selection from row 3 to row 1 and edits that row with the
        // RowCellEditor.
        TableCellFocuser.focusCell(table, 1, 0);
        assertTrue(table.isEditing());
        assertArrayEquals(new int[] { 1 }, table.getSelectedRows());
        assertTrue(table.getCellEditor() instanceof TableRowSupport.RowCellEditor);
        assertEquals(1, table.getEditingRow());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rowsCarryTheirDatasetsComparatorByLabel() {
        JTable table = Fixture.table(Fixture.editor(Fixture.diagram()));
        GridTableModel rows = ((ColumnTableModel) table.getModel()).getArray();
        Comparator<Object> comparator = (Comparator<Object>) ((GridTableModel.TupleRow) rows.getRow(0)).getComparator();
        Tuple customer = ((GridTableModel.TupleRow) rows.getRow(0)).getTuple();
        Tuple product = ((GridTableModel.TupleRow) rows.getRow(1)).getTuple();
        // Row 0's tuple sorts before row 1's and the reverse compare is positive, so this pair
        // orders consistently both ways.
        assertTrue(comparator.compare(customer, product) < 0);
        assertTrue(comparator.compare(product, customer) > 0);
    }
}
