/*
 * Presents the selection of whatever widget is currently set as the selection of this object.
 * Reads and writes go to that widget when it is a SelectionProvider and fall back to the inherited
 * behaviour otherwise. Callers' listeners are held by one forwarder, and setWidget keeps that
 * forwarder registered on the current widget only, so listeners survive widget swaps without
 * re-registering.
 */
package app.table.ui;

import net.dalvavo.golf.widget.Selection;
import net.dalvavo.golf.widget.SelectionListener;
import net.dalvavo.golf.widget.SelectionProvider;
import net.dalvavo.golf.widget.SelectionForwarder;
import net.dalvavo.golf.widget.Widget;

public class DelegatingCellEditor extends AbstractSelectionProvider {
    /**
     * Created once per instance and reused for every widget; detaching it from the old widget
     * before attaching it to the new one avoids stale or duplicate registrations.
     */
    private final SelectionForwarder delegate = new SelectionForwarder(this);
    
    public DelegatingCellEditor() {
        super();
    }
    
    public DelegatingCellEditor(ColumnModel columnModel) {
        super(columnModel);
    }
    
    @Override
    public void setWidget(Widget editor) {
        Widget oldEditor = getWidget();
        if (oldEditor instanceof SelectionProvider) {
            ((SelectionProvider)oldEditor).removeSelectionListener(this.delegate);
        }
        super.setWidget(editor);
        // Re-reads the widget instead of using the argument, so the forwarder is attached to
        // whatever the superclass actually stored.
        Widget newEditor = getWidget();
        if (newEditor instanceof SelectionProvider) {
            ((SelectionProvider)newEditor).addSelectionListener(this.delegate);
        }
    }

    @Override
    public Selection getSelection() {
        Widget editor = this.getWidget();
        if (editor instanceof SelectionProvider) {
            return ((SelectionProvider)editor).getSelection();
        }
        return super.getSelection();
    }

    @Override
    public void setSelection(Selection value) {
        Widget editor = this.getWidget();
        if (editor instanceof SelectionProvider) {
            ((SelectionProvider)editor).setSelection(value);
        } else {
            super.setSelection(value);
        }
    }

    @Override
    public void addSelectionListener(SelectionListener listener) {
        delegate.addSelectionListener(listener);
    }

    @Override
    public void removeSelectionListener(SelectionListener listener) {
        delegate.removeSelectionListener(listener);
    }
}
