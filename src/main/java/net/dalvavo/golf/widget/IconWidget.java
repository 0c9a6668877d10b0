/*
 * Marker interface that adds nothing to Widget's methods.
 */
package net.dalvavo.golf.widget;

public interface IconWidget extends Widget {
}
