/*
 * A dynamic EMF object with a list of elements that it only references and a list of cell
 * descriptors that it contains. Both getters return EMF's own many-valued lists, so editing them
 * changes the model.
 */
package net.dalvavo.table;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

@SuppressWarnings("unchecked")
public class Dataset extends MinimalEObjectImpl.Container.Dynamic {

    public Dataset() {
        super(TablePackage.Literals.DATASET);
    }

    public EList<EObject> getElements() {
        return (EList<EObject>) eGet(TablePackage.Literals.DATASET__ELEMENTS);
    }

    public EList<CellDescriptor> getCellDescriptors() {
        return (EList<CellDescriptor>) eGet(TablePackage.Literals.DATASET__CELL_DESCRIPTORS);
    }
}
