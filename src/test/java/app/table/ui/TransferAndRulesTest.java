/*
 * Checks helpers behind drag-and-drop and cell rules. TransactionalTransferHandler turns selected
 * cells into a list of values, falls back to an empty list when a cell cannot be read, and yields
 * no command for plain text. CellDescriptorUtil finds a tuple's descriptors and those two tuples
 * share, CellValues.unwrap strips a wrapper, and ColorConverter reads colour URIs. Each test
 * reaches the Grid through the table's ColumnTableModel.
 */
package app.table.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.Fixture;

import java.awt.Color;
import java.awt.datatransfer.StringSelection;
import java.util.List;

import javax.swing.JTable;
import javax.swing.TransferHandler;

import net.dalvavo.jomt.jview.TableEditor;
import net.dalvavo.notation.TableView;
import net.dalvavo.table.Grid;
import net.dalvavo.table.Tuple;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.junit.Test;

public class TransferAndRulesTest {

    @Test
    public void transferDataAndDropCommandRunInTheDomainWithFallbacks() {
        TableView view = Fixture.diagram();
        TableEditor editor = Fixture.editor(view);
        JTable table = Fixture.table(editor);
        table.setCellSelectionEnabled(true);
        table.changeSelection(0, 0, false, false);
        TransactionalTransferHandler handler = new TransactionalTransferHandler(TransactionUtil.getEditingDomain(view), editor.getDomain());
        // With a single selected cell, the transfer data is a one-element list holding that cell's
        // value.
        assertEquals(List.of(table.getValueAt(0, 0)), handler.createTransferData(table));
        // A table whose getValueAt always throws: the handler returns an empty list instead of
        // passing the exception on.
        JTable broken = new JTable(1, 1) {
            @Override
            public Object getValueAt(int row, int column) {
                throw new IllegalStateException("broken");
            }
        };
        broken.changeSelection(0, 0, false, false);
        assertEquals(List.of(), handler.createTransferData(broken));
        // A plain string transfer produces no drop command, so null comes back.
        assertNull(handler.createCommand(new TransferHandler.TransferSupport(table, new StringSelection("x"))));
    }

    @Test
    public void commonDescriptorsAreThoseWhoseValueIsOrHoldsTheOtherElement() {
        JTable table = Fixture.table(Fixture.editor(Fixture.diagram()));
        Grid grid = ((ColumnTableModel) table.getModel()).getArray().getGrid();
        AdapterFactory adapterFactory = AdapterUtil.getAdapterFactory(grid);
        Tuple customer = grid.getTuples().get(0);
        Tuple named = grid.getColumns().get(0);
        Tuple auditable = grid.getColumns().get(1);
        // The row tuple has exactly one descriptor in its dataset.
        assertEquals(1, CellDescriptorUtil.getCellDescriptors(adapterFactory, customer.getDataset(), customer).size());
        // The first column tuple shares one descriptor with the row, while the second column tuple
        // shares none.
        assertEquals(1, CellDescriptorUtil.getCommonCellDescriptors(adapterFactory, customer.getDataset(), named, customer).size());
        assertTrue(CellDescriptorUtil.getCommonCellDescriptors(adapterFactory, customer.getDataset(), auditable, customer).isEmpty());
        // A new Tuple outside any grid has no descriptors.
        assertTrue(CellDescriptorUtil.getCellDescriptors(adapterFactory, customer.getDataset(), new Tuple()).isEmpty());
    }

    @Test
    public void unwrapGivesAWrappersValueAndColourUrisGiveTheirColour() {
        JTable table = Fixture.table(Fixture.editor(Fixture.diagram()));
        Grid grid = ((ColumnTableModel) table.getModel()).getArray().getGrid();
        Tuple named = grid.getColumns().get(0);
        AdapterFactory adapterFactory = AdapterUtil.getAdapterFactory(grid);
        // Reading the column's first descriptor value with a null context gives a wrapper, which
        // unwrap turns into the type name.
        Object wrapped = PropertyDescriptorUtil.getPropertyDescriptor(adapterFactory, named.getDataset().getCellDescriptors().get(0), named).getPropertyValue(null);
        assertEquals("NamedElement", CellValues.unwrap(wrapped));
        assertEquals("plain", CellValues.unwrap("plain"));
        assertEquals(new Color(255, 128, 0), new ColorConverter(null, null).toAwtColor(URI.createURI("color://rgb/255/128/0")));
    }
}
