package app.table.ui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Dialog cell editor offers dialogs instead of the normal inline editors.
 */
public class DialogCellEditor implements TableCellEditor {
    protected final TableColumns.Column dataSource;
    protected final RendererFactory rendererFactory;
    private final TableEditorPanel editorPanel;
    protected final String dialogTitle;
    
    private final List<CellEditorListener> listeners;

    /** Number of mouse clicks needed to start editing. */
    protected int clickCountToEdit = 2;
    
    public DialogCellEditor(TableColumns.Column dataSource, RendererFactory rendererFactory, TableEditorPanel editorPanel, String dialogTitle) {
        this.dataSource = dataSource;
        this.rendererFactory = rendererFactory;
        this.editorPanel = editorPanel;
        this.dialogTitle = dialogTitle;
        this.listeners = new ArrayList<>();
    }

    @Override
    public Object getCellEditorValue() {
        return null;
    }

    /**
     * Tells whether editing may start on the specified {@link EventObject}.
     */
    @Override
    public boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {
            return ((MouseEvent) anEvent).getClickCount() >= clickCountToEdit;
        }
        if (anEvent instanceof KeyEvent) {
            KeyEvent keyEvent = (KeyEvent) anEvent;
            // Do not trigger the dialog if a modifier key is pressed (CTRL+Y, e.g.).
            if (keyEvent.getModifiers() != 0) {
                return false;
            }
            // do not edit on events that have no key char:
            if (keyEvent.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
                return false;
            }
            // ... or on escape
            switch (keyEvent.getKeyCode()) {
            case KeyEvent.VK_ESCAPE:
                return false;
            }
            return true;
        }

        return true;
    }

    /**
     * The cell is never selected when editing starts.
     * 
     * @param anEvent
     *            event object
     * @return always false
     * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
     */
    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        return false;
    }

    @Override
    public boolean stopCellEditing() {
        return false;
    }

    @Override
    public void cancelCellEditing() {
        // no op
    }
    
    @Override
    public void addCellEditorListener(CellEditorListener l) {
    }
    
    @Override
    public void removeCellEditorListener(CellEditorListener l) {
    }
    
    /**
     * Create a modal dialog editor panel and open it.
     * 
     * @see TableCellEditor#getTableCellEditorComponent(JTable, Object, boolean, int, int)
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editorPanel.setupEditor(value, table, row, column);
        HierarchyListener resizer = l -> {
            // Allow for resizing the dialog.
            Window dialog = SwingUtilities.getWindowAncestor(editorPanel);
            if (dialog instanceof Dialog && !((Dialog) dialog).isResizable()) {
                ((Dialog) dialog).setResizable(true);
            }
        };
        editorPanel.addHierarchyListener(resizer);

        int answer = JOptionPane.showConfirmDialog(SwingUtilities.getRoot(table), editorPanel, dialogTitle,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        editorPanel.removeHierarchyListener(resizer);
        if (answer == JOptionPane.OK_OPTION) {
            editorPanel.onConfirm();
        } else {
            editorPanel.onCancel();
        }

        // no inline editor component
        return null;
    }

    /**
     * Sets the number of mouse clicks we use to invoke the editing sequence.
     * 
     * @param count
     *            int number of clicks needed to start editing
     */
    public void setClickCountToEdit(int count) {
        this.clickCountToEdit = count;
    }
}
