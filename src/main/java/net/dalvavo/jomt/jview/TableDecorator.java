/*
 * Gives a JTable light gray grid lines in both directions and stops the user from dragging its
 * columns into a new order.
 */
package net.dalvavo.jomt.jview;

import java.awt.Color;

import javax.swing.JTable;

public final class TableDecorator {

    private TableDecorator() {
    }

    public static void decorate(JTable table) {
        table.setShowGrid(true);
        table.setGridColor(Color.LIGHT_GRAY);
        table.getTableHeader().setReorderingAllowed(false);
    }
}
