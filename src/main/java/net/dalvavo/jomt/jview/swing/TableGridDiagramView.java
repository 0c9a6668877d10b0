/*
 * Specializes the grid diagram view for TableView diagrams, using the view's own table as the
 * table model and adding an update button to the toolbar. Its Factory builds the view, attaches a
 * TableEditor, runs initialize and returns that editor. As an adapter factory it offers only
 * itself.
 */
package net.dalvavo.jomt.jview.swing;

import java.awt.Container;

import net.dalvavo.dd.di.Diagram;
import net.dalvavo.golf.widget.ContainerWidget;
import net.dalvavo.golf.widget.EditorContext;
import net.dalvavo.jomt.jview.TableEditor;
import net.dalvavo.notation.TableView;
import net.dalvavo.table.Table;
import net.dalvavo.ui.provider.ITableEditorFactory;

import org.eclipse.core.runtime.IAdapterFactory;

/** The grid view of a TableView: its table model is the view's table. */
public class TableGridDiagramView extends GridDiagramView {

    @Override
    protected Table createTableModel(TableView tableView) {
        // Returns the view's stored table, which is null when the view has none.
        return tableView.getTable();
    }

    @Override
    protected Container createToolBar() {
        // The update button goes after the buttons the superclass adds.
        Container toolBar = super.createToolBar();
        toolBar.add(new UpdateButton());
        return toolBar;
    }

    /** Makes a TableEditor around a new view of the diagram, in the context's component. */
    public static class Factory implements ITableEditorFactory, IAdapterFactory {

        @Override
        public TableEditor createTableEditor(Diagram diagram, EditorContext context) {
            TableGridDiagramView view = new TableGridDiagramView();
            // The viewer is attached before initialize, so it is already in place when initialize
            // runs.
            view.viewer = new TableEditor(view, (ContainerWidget) context);
            // The context must be a ContainerWidget, or this cast throws ClassCastException.
            view.initialize(diagram, (ContainerWidget) context);
            return view.viewer;
        }

        @Override
        public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
            // Gives this factory when it is an instance of the requested type, and null otherwise;
            // the adaptable object is not consulted.
            return adapterType.isInstance(this) ? adapterType.cast(this) : null;
        }

        @Override
        public Class<?>[] getAdapterList() {
            return new Class<?>[] { ITableEditorFactory.class };
        }
    }
}
