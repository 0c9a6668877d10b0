/*
 * Gives an object's label text for a label mode; found through adapters.
 */
package app.table.ui;

public interface TextLabelProvider {

    String getText(Object object, LabelMode mode);
}
