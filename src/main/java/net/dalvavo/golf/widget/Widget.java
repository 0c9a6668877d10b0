/*
 * Widgets expose one AWT component through a single getter.
 */
package net.dalvavo.golf.widget;

import java.awt.Component;

public interface Widget {

    Component getComponent();
}
