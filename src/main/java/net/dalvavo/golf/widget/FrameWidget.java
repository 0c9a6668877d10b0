/*
 * Marker interface that adds no methods to Widget.
 */
package net.dalvavo.golf.widget;

public interface FrameWidget extends Widget {
}
