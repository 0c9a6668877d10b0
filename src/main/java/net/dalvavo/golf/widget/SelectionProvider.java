/*
 * Reads and replaces a current selection, and adds or removes listeners for it.
 */
package net.dalvavo.golf.widget;

public interface SelectionProvider {

    Selection getSelection();

    void setSelection(Selection selection);

    void addSelectionListener(SelectionListener listener);

    void removeSelectionListener(SelectionListener listener);
}
