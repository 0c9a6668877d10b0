/*
 * Popup menu with no behaviour beyond JPopupMenu's own.
 */
package net.dalvavo.golf.widget;

import javax.swing.JPopupMenu;

public class ContextMenu extends JPopupMenu {
    private static final long serialVersionUID = 1L;
}
