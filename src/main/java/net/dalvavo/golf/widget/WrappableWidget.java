/*
 * A marker subtype of Widget that adds no members of its own.
 */
package net.dalvavo.golf.widget;

public interface WrappableWidget extends Widget {
}
