/*
 * Marker interface with no methods of its own.
 */
package net.dalvavo.golf.widget;

public interface EditorContext {
}
