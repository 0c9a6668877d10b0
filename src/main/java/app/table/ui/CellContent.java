/*
 * Immutable pair of the text and icon one table cell shows; callers pass a null icon for text-only
 * cells.
 */
package app.table.ui;

import javax.swing.Icon;

public class CellContent {
    private final String text;
    private final Icon icon;

    public CellContent(String text, Icon icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public Icon getIcon() {
        return icon;
    }
}
