/*
 * Selection listener that relays each event to its own listeners, replacing the sender with the
 * provider given at construction.
 */
package net.dalvavo.golf.widget;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Relays the selection events it hears to its own listeners, with its source as their source. */
public class SelectionForwarder implements SelectionListener {
    private final SelectionProvider source;
    /**
     * Copy-on-write list, so listeners can be added or removed while an event is being relayed.
     */
    private final List<SelectionListener> listeners = new CopyOnWriteArrayList<>();

    public SelectionForwarder(SelectionProvider source) {
        this.source = source;
    }

    @Override
    public void selectionChanged(Object sender, Selection selection) {
        for (SelectionListener listener : listeners) {
            listener.selectionChanged(source, selection);
        }
    }

    public void addSelectionListener(SelectionListener listener) {
        listeners.add(listener);
    }

    public void removeSelectionListener(SelectionListener listener) {
        listeners.remove(listener);
    }
}
