/*
 * Checks selection routing and dialog editing. DelegatingCellEditor forwards selection to and from
 * only its current SwingTableWidget and reports it as its own, and TableWidgetAdapter sets a
 * widget's selection. DialogCellEditor shows a TableEditorPanel in an option dialog and calls
 * onConfirm or onCancel depending on the button pressed. The Panel subclass records each call in a
 * string, and answer() presses a button on the dialog, then polls that string.
 */
package app.table.ui;

import static org.junit.Assert.assertEquals;

import app.Fixture;
import app.SwingTableWidget;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.dalvavo.golf.widget.Selection;

import org.junit.Test;

public class SelectionAndDialogTest {

    @Test
    public void listenersHearTheCurrentWidgetOnly() {
        SwingTableWidget first = new SwingTableWidget(new JTable(3, 1));
        SwingTableWidget second = new SwingTableWidget(new JTable(3, 1));
        DelegatingCellEditor editor = new DelegatingCellEditor();
        List<Object> heard = new ArrayList<>();
        // Events from the editor itself are stored as their items, and any other source is stored
        // as the raw object, so a widget's event reaching the listener directly would not match a
        // list.
        editor.addSelectionListener((source, selection) -> heard.add(source == editor ? selection.getItems() : source));
        editor.setWidget(first);
        first.setSelection(new Selection(List.of(1)));
        assertEquals(List.of(1), heard.get(heard.size() - 1));
        assertEquals(List.of(1), editor.getSelection().getItems());

        editor.setWidget(second);
        heard.clear();
        // After the switch to the second widget, selecting in the first one reaches no listener.
        first.setSelection(new Selection(List.of(2)));
        assertEquals(List.of(), heard);
        // Setting the editor's selection pushes it into the current widget and notifies listeners
        // with the editor as source.
        editor.setSelection(new Selection(List.of(0)));
        assertEquals(List.of(0), second.getSelection().getItems());
        assertEquals(List.of(0), heard.get(heard.size() - 1));

        new TableWidgetAdapter(first).setSelection(new Selection(List.of(0)));
        assertEquals(List.of(0), first.getSelection().getItems());
    }

    static class Panel extends TableEditorPanel {
        private static final long serialVersionUID = 1L;
        /**
         * Volatile because the dialog callbacks write it on the event thread while the test thread
         * polls it.
         */
        volatile String events = "";

        Panel() {
            super(new RendererFactory());
        }

        @Override
        protected void setupEditor(Object object, JTable table, int row, int column) {
            events += object + ";";
        }

        @Override
        protected void bindModel(RendererFactory rendererFactory) {
        }

        @Override
        protected void onConfirm() {
            events += "confirmed;";
        }

        @Override
        protected void onCancel() {
            events += "cancelled;";
        }
    }

    /**
     * Takes the option pane as the dialog content's first component and sets its value on the
     * event thread, which closes the dialog. It then polls at most 100 times at 50 ms, about 5 s,
     * until the events match.
     */
    private static void answer(Panel panel, int option, String expected) throws Exception {
        JDialog dialog = (JDialog) Fixture.awaitDialog();
        JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
        SwingUtilities.invokeLater(() -> pane.setValue(option));
        for (int i = 0; i < 100 && !panel.events.equals(expected); i++) {
            Thread.sleep(50);
        }
        assertEquals(expected, panel.events);
    }

    @Test
    public void dialogEditorConfirmsOrCancelsItsPanel() throws Exception {
        Panel panel = new Panel();
        DialogCellEditor editor = new DialogCellEditor(null, new RendererFactory(), panel, "Edit");
        JTable table = new JTable(1, 1);
        // Run later because the editor opens a modal dialog that would block the test thread;
        // setupEditor records the cell value "v" first.
        SwingUtilities.invokeLater(() -> editor.getTableCellEditorComponent(table, "v", false, 0, 0));
        answer(panel, JOptionPane.OK_OPTION, "v;confirmed;");
        SwingUtilities.invokeLater(() -> editor.getTableCellEditorComponent(table, "w", false, 0, 0));
        // Events build up across both rounds, so the second expectation includes the first round's
        // text.
        answer(panel, JOptionPane.CANCEL_OPTION, "v;confirmed;w;cancelled;");
    }
}
