/*
 * Marker interface that adds no methods to Widget.
 */
package net.dalvavo.golf.widget;

public interface PopupMenuWidget extends Widget {
}
