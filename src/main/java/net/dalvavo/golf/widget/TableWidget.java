/*
 * A component widget that is also a selection provider and reports its row count.
 */
package net.dalvavo.golf.widget;

public interface TableWidget extends ComponentWidget, SelectionProvider {

    int getRowCount();
}
