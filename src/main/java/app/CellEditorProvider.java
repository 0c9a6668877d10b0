/*
 * Hands a grid table the cell editor for a row. GridTable calls getCellEditor for each cell it
 * edits. The domain, adapter factory and grid held here are not consulted when the editor is
 * chosen.
 */
package app;

import app.table.ui.RendererFactory;
import app.table.ui.TableRowSupport;

import javax.swing.table.TableCellEditor;

import net.dalvavo.table.Grid;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/** Gives a grid table the editor of a cell: its row's. */
public class CellEditorProvider {
    private final TransactionalEditingDomain domain;
    private AdapterFactory adapterFactory;
    private Grid grid;

    public CellEditorProvider(TransactionalEditingDomain domain) {
        this.domain = domain;
    }

    public void setAdapterFactory(AdapterFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
    }

    public void setGrid(Grid grid) {
        this.grid = grid;
    }

    /**
     * The row builds its editor from the renderer factory passed in, so the editor comes from the
     * same factory the table uses for its renderers.
     */
    public TableCellEditor getCellEditor(TableRowSupport.Row row, RendererFactory rendererFactory) {
        return row.getEditor(rendererFactory);
    }
}
