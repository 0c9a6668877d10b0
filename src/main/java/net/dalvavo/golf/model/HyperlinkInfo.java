/*
 * Model class with no fields or methods of its own.
 */
package net.dalvavo.golf.model;

public class HyperlinkInfo {
}
