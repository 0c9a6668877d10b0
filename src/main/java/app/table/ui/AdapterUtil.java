package app.table.ui;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;

public final class AdapterUtil {

    private AdapterUtil() {
    }

    /** The adapter factory of an editing domain, or of an object's editing domain; else null. */
    public static AdapterFactory getAdapterFactory(Object object) {
        // An editing domain is used directly; any other object has its own domain looked up.
        Object domain = object instanceof EditingDomain ? object : AdapterFactoryEditingDomain.getEditingDomainFor(object);
        return domain instanceof AdapterFactoryEditingDomain ? ((AdapterFactoryEditingDomain) domain).getAdapterFactory() : null;
    }

    /** The object itself when it is of the type, else the adapter its factory gives, or null. */
    public static Object adapt(Object object, Class<?> type) {
        // An object already of the type is returned without any adapter lookup.
        if (type.isInstance(object)) {
            return object;
        }
        AdapterFactory adapterFactory = getAdapterFactory(object);
        Object adapter = adapterFactory == null ? null : adapterFactory.adapt(object, type);
        // An adapter of the wrong type gives null rather than a failing cast later.
        return type.isInstance(adapter) ? adapter : null;
    }
}
