/*
 * Starts editing a table cell, scrolls it into view, selects it and moves keyboard focus into its
 * editor. Out-of-range coordinates, or a cell that refuses editing, leave the table untouched.
 */
package app.table.ui;

import java.awt.Component;
import java.awt.event.FocusEvent;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class TableCellFocuser {
    
    public static void focusCell(JTable table, int row, int column) {
        if (row < 0 || row >= table.getRowCount() || column < 0 || column >= table.getColumnCount()) {
            return;
        }
        // The FocusEvent is passed as the triggering event, so the editor's isCellEditable sees a
        // focus gain rather than a mouse or key event.
        if (table.editCellAt(row, column, new FocusEvent(table, FocusEvent.FOCUS_GAINED))) {
            table.scrollRectToVisible(table.getCellRect(row, column, true));
            if (table.getColumnSelectionAllowed()) {
                table.getColumnModel().getSelectionModel().clearSelection();
            }
            table.changeSelection(row, column, false, false);
            TableCellEditor editor = table.getCellEditor();
            // Editors implementing FocusableCellEditor choose their own focus target; for other
            // editors, the editor component gets focus if there is one.
            if (editor instanceof FocusableCellEditor) {
                ((FocusableCellEditor)editor).focusEditor();
            } else {
                Component editorComponent = table.getEditorComponent();
                if (editorComponent != null) {
                    editorComponent.requestFocus();
                }
            }
        }
    }
    
}
