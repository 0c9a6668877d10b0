package app.table.ui;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import net.dalvavo.table.CellDescriptor;
import net.dalvavo.table.Dataset;
import net.dalvavo.table.Tuple;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;

/**
 * Picks the dataset's cell descriptors that apply to a tuple's element.
 */
public final class CellDescriptorUtil {

    private CellDescriptorUtil() {
    }

    /** The dataset's descriptors whose feature belongs to the class of the tuple's element. */
    public static List<CellDescriptor> getCellDescriptors(AdapterFactory adapterFactory, Dataset dataset, Tuple tuple) {
        EObject element = tuple.getElement();
        // A tuple with no element gets an empty list, because the filter rejects every descriptor.
        return dataset.getCellDescriptors().stream()
                .filter(cd -> element != null && element.eClass().getEAllStructuralFeatures().contains(cd.getFeature()))
                .collect(Collectors.toList());
    }

    /** Those of them whose value on the tuple's element is, or holds, the other tuple's element. */
    public static List<CellDescriptor> getCommonCellDescriptors(AdapterFactory adapterFactory, Dataset dataset, Tuple other, Tuple tuple) {
        Object target = other.getElement();
        // Descriptors were already limited to features of the element's class, so eGet is never
        // called with a foreign feature or a null element.
        return getCellDescriptors(adapterFactory, dataset, tuple).stream().filter(cd -> {
            Object value = tuple.getElement().eGet(cd.getFeature());
            // A single value matches by identity; a multi-valued feature matches when
            // Collection.contains finds the target.
            return value == target || value instanceof Collection && ((Collection<?>) value).contains(target);
        }).collect(Collectors.toList());
    }
}
