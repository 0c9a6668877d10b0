/*
 * Reads, from the dynamic EMF slots of the CellDescriptor class, which model feature a cell shows
 * and whether it can be edited.
 */
package net.dalvavo.table;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class CellDescriptor extends MinimalEObjectImpl.Container.Dynamic {

    public CellDescriptor() {
        super(TablePackage.Literals.CELL_DESCRIPTOR);
    }

    public EStructuralFeature getFeature() {
        return (EStructuralFeature) eGet(TablePackage.Literals.CELL_DESCRIPTOR__FEATURE);
    }

    public boolean isEditable() {
        // An unset EBoolean attribute yields its default false, so the unboxing does not fail.
        return (Boolean) eGet(TablePackage.Literals.CELL_DESCRIPTOR__EDITABLE);
    }
}
