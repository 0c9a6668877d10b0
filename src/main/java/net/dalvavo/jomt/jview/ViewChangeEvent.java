/*
 * An empty class whose instances carry no state and no methods beyond Object's.
 */
package net.dalvavo.jomt.jview;

public class ViewChangeEvent {
}
