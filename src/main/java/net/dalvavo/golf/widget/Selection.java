/*
 * Immutable snapshot of selected items; List.copyOf copies them and rejects null elements.
 */
package net.dalvavo.golf.widget;

import java.util.List;

public final class Selection {
    private final List<?> items;

    public Selection(List<?> items) {
        this.items = List.copyOf(items);
    }

    public List<?> getItems() {
        return items;
    }
}
