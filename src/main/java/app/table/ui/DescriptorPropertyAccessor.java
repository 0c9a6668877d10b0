/*
 * Binds one object to one EMF item property descriptor, so that callers can read and write that
 * property through the PropertyAccessor interface without holding either of them.
 */
package app.table.ui;

import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/** Gets and sets a property of an object through its property descriptor. */
public class DescriptorPropertyAccessor implements PropertyAccessor {
    private final Object object;
    private final IItemPropertyDescriptor descriptor;

    public DescriptorPropertyAccessor(Object object, IItemPropertyDescriptor descriptor) {
        this.object = object;
        this.descriptor = descriptor;
    }

    @Override
    public Object getValue() {
        return descriptor.getPropertyValue(object);
    }

    @Override
    public void setValue(Object value) {
        descriptor.setPropertyValue(object, value);
    }
}
