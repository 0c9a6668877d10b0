/*
 * A marker interface with no methods; TableEditor implements it.
 */
package net.dalvavo.jomt.jview;

public interface ViewPanel {
}
