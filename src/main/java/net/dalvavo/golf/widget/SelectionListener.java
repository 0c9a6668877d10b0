/*
 * Receives the source and the new selection when a selection changes.
 */
package net.dalvavo.golf.widget;

public interface SelectionListener {

    void selectionChanged(Object source, Selection selection);
}
