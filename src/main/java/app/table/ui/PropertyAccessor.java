/*
 * Reads and writes one property value on behalf of a caller.
 */
package app.table.ui;

public interface PropertyAccessor {

    Object getValue();

    void setValue(Object value);
}
