/*
 * A cell editor that can move keyboard focus into its editing component.
 */
package app.table.ui;

public interface FocusableCellEditor {

    void focusEditor();
}
