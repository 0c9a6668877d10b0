/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package net.dalvavo.golf.model;

public interface ModelElement {
}
