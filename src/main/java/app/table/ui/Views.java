/*
 * Holds one shared active view; the volatile field makes a view set on one thread visible to
 * others.
 */
package app.table.ui;

import net.dalvavo.jomt.jview.ViewPanel;

/** Keeps the active view. */
public class Views {
    public static final Views manager = new Views();
    private volatile ViewPanel activeView;

    public ViewPanel getActiveView() {
        return activeView;
    }

    public void setActiveView(ViewPanel view) {
        activeView = view;
    }
}
