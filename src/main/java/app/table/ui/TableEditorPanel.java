package app.table.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;

/**
 * Base class for table editor panels that provides basic handling of editor.
 */
public abstract class TableEditorPanel extends JPanel {
    
    private static final long serialVersionUID = 7985009622134745776L;
    protected List<CellEditorListener> listeners;
    
    /**
     * Sets up the editor for the given cell.
     * @param object the currently edited cell value
     * @param table the currently edited table
     * @param row the currently edited row
     * @param column the currently edited column
     */
    protected abstract void setupEditor(Object object, JTable table, int row, int column);
    
    /**
     * Set up bindings in the model. May just populate the panel, if no further elements except the main one are needed.
     * @param rendererFactory factory to render child elements, if needed
     */
    protected abstract void bindModel(RendererFactory rendererFactory);
    
    /**
     * Set the configured value as the current value for the edited cell.
     * Called when the editor dialog is confirmed.
     */
    protected abstract void onConfirm();
    
    /** 
     * React on cancellation of the editor. 
     */
    protected abstract void onCancel();
    
    public TableEditorPanel(RendererFactory rendererFactory) {
        super();
        // bindModel runs before listeners is assigned and before subclass fields are initialized,
        // so it must not register listeners or rely on those fields.
        bindModel(rendererFactory);
        listeners = new ArrayList<>();
    }
    
    /**
     * Empty hooks for subclasses to override.
     */
    protected void onEditStarted(Object object) {
    }
    
    protected void onEditFinished(Object object) {
    }
    
    /**
     * Duplicates are kept; each remove drops one matching entry.
     */
    protected void addCellEditorListener(CellEditorListener l) {
        listeners.add(l);
    }
    
    protected void removeCellEditorListener(CellEditorListener l) {
        listeners.remove(l);
    }
    
}
