/*
 * Base selection provider that stores its current selection and notifies its listeners whenever
 * the selection is set. Subclasses may read selection elsewhere and call fireSelectionChanged
 * themselves, as SwingTableWidget does. It also holds an optional column model and widget for
 * subclasses.
 */
package app.table.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.dalvavo.golf.widget.Selection;
import net.dalvavo.golf.widget.SelectionListener;
import net.dalvavo.golf.widget.SelectionProvider;
import net.dalvavo.golf.widget.Selections;
import net.dalvavo.golf.widget.Widget;

/**
 * Selection provider with its own selection state; setting it notifies the listeners.
 */
public class AbstractSelectionProvider implements SelectionProvider {
    /**
     * May be null when built with the no-argument constructor.
     */
    protected final ColumnModel columnModel;
    /**
     * A copy-on-write list lets a listener add or remove listeners while being notified, without a
     * ConcurrentModificationException.
     */
    private final List<SelectionListener> listeners = new CopyOnWriteArrayList<>();
    private Widget widget;
    /**
     * Starts as the empty selection, never null, until a caller sets one.
     */
    private Selection selection = Selections.empty();

    public AbstractSelectionProvider() {
        this(null);
    }

    public AbstractSelectionProvider(ColumnModel columnModel) {
        this.columnModel = columnModel;
    }

    public Widget getWidget() {
        return widget;
    }

    public void setWidget(Widget widget) {
        this.widget = widget;
    }

    @Override
    public Selection getSelection() {
        return selection;
    }

    @Override
    public void setSelection(Selection value) {
        selection = value;
        // Listeners are notified even when the new selection equals the old one.
        fireSelectionChanged(value);
    }

    protected void fireSelectionChanged(Selection value) {
        for (SelectionListener listener : listeners) {
            listener.selectionChanged(this, value);
        }
    }

    @Override
    public void addSelectionListener(SelectionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeSelectionListener(SelectionListener listener) {
        listeners.remove(listener);
    }
}
