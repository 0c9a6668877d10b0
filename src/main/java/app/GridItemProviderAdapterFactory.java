/*
 * Adapter factory layered over a parent factory for grid tables. Tuples get a shared label adapter
 * and datasets a shared comparator adapter, both of which label an object through the parent's
 * IItemLabelProvider. Every other request passes to the parent. A listener registered on the
 * parent forwards its change notifications to this factory's own listeners until dispose removes
 * it.
 */
package app;

import app.table.ui.ComparatorProvider;
import app.table.ui.TextLabelProvider;

import java.util.Comparator;

import net.dalvavo.table.Dataset;
import net.dalvavo.table.Tuple;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.INotifyChangedListener;

/**
 * Gives tuples their element's label and datasets a comparator by label; everything else comes
 * from the parent factory, whose change notifications it passes on.
 */
public class GridItemProviderAdapterFactory extends ComposedAdapterFactory {
    private final AdapterFactory parent;
    /**
     * Kept as a field so that dispose removes exactly the listener that the constructor added.
     */
    private final INotifyChangedListener relay = this::fireNotifyChanged;
    private final Adapter labels = new TupleLabels();
    private final Adapter comparators = new DatasetComparators();

    public GridItemProviderAdapterFactory(AdapterFactory parent) {
        this.parent = parent;
        if (parent instanceof IChangeNotifier) {
            ((IChangeNotifier) parent).addListener(relay);
        }
    }

    @Override
    public Object adapt(Object target, Object type) {
        if (target instanceof Tuple) {
            // Tuples never reach the parent: any type other than the two label types yields null.
            return type == TextLabelProvider.class || type == IItemLabelProvider.class ? labels : null;
        }
        if (target instanceof Dataset && type == ComparatorProvider.class) {
            return comparators;
        }
        // Datasets asking for other types, and all other objects, fall through to the parent.
        return parent.adapt(target, type);
    }

    @Override
    public Adapter adapt(Notifier target, Object type) {
        // The Notifier overload routes through the Object overload and drops results that are not
        // EMF Adapters, since the label and comparator adapters are AdapterImpls.
        Object adapter = adapt((Object) target, type);
        return adapter instanceof Adapter ? (Adapter) adapter : null;
    }

    @Override
    public void dispose() {
        // Detaches from the parent before the composed factory disposes its own state.
        if (parent instanceof IChangeNotifier) {
            ((IChangeNotifier) parent).removeListener(relay);
        }
        super.dispose();
    }

    private String labelOf(Object object) {
        // A tuple is labelled by its element, so a tuple and its bare element get the same text.
        Object element = object instanceof Tuple ? ((Tuple) object).getElement() : object;
        Object provider = parent.adapt(element, IItemLabelProvider.class);
        // Falls back to String.valueOf when the parent has no label provider, which gives "null"
        // for a null element.
        return provider instanceof IItemLabelProvider ? ((IItemLabelProvider) provider).getText(element) : String.valueOf(element);
    }

    private class TupleLabels extends AdapterImpl implements TextLabelProvider, IItemLabelProvider {
        @Override
        public String getText(Object object, app.table.ui.LabelMode mode) {
            return labelOf(object);
        }

        @Override
        public String getText(Object object) {
            return labelOf(object);
        }

        @Override
        public Object getImage(Object object) {
            return null;
        }
    }

    private class DatasetComparators extends AdapterImpl implements ComparatorProvider {
        @Override
        public Comparator<?> getComparator(Dataset dataset, Tuple tuple) {
            // Sorts by label text in natural String order, so the dataset and tuple arguments do
            // not affect the order.
            return Comparator.comparing(GridItemProviderAdapterFactory.this::labelOf);
        }
    }
}
