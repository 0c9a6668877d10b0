package app.table.ui;

import net.dalvavo.table.CellDescriptor;
import net.dalvavo.table.Tuple;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptorDecorator;

public final class PropertyDescriptorUtil {

    private PropertyDescriptorUtil() {
    }

    /**
     * The property descriptor of the tuple's element for the descriptor's feature, reading that
     * element whatever object it is handed; null when there is none.
     */
    public static IItemPropertyDescriptor getPropertyDescriptor(AdapterFactory adapterFactory, CellDescriptor cd, Tuple tuple) {
        EObject element = tuple.getElement();
        // The factory may return null or a non-property-source; such an element has no descriptor.
        Object source = adapterFactory.adapt(element, IItemPropertySource.class);
        if (!(source instanceof IItemPropertySource)) {
            return null;
        }
        IItemPropertyDescriptor descriptor = ((IItemPropertySource) source).getPropertyDescriptor(element, cd.getFeature());
        // The decorator reads the bound element, so ColumnTableModel can pass the tuple and still
        // get the element's value.
        return descriptor == null ? null : new ItemPropertyDescriptorDecorator(element, descriptor);
    }
}
