package app.table.ui;

import org.eclipse.emf.edit.provider.ItemPropertyDescriptor.PropertyValueWrapper;

public final class CellValues {

    private CellValues() {
    }

    /** A property value wrapper gives its editable value; any other value is itself. */
    public static Object unwrap(Object value) {
        // Null is not a wrapper, so it passes through as null.
        return value instanceof PropertyValueWrapper ? ((PropertyValueWrapper) value).getEditableValue(null) : value;
    }
}
