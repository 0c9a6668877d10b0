/*
 * Links one model element to a dataset, both through plain references that the tuple does not own.
 * TableEditor.insertRow reads both from the tuple behind a table row.
 */
package net.dalvavo.table;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class Tuple extends MinimalEObjectImpl.Container.Dynamic {

    public Tuple() {
        super(TablePackage.Literals.TUPLE);
    }

    public Dataset getDataset() {
        return (Dataset) eGet(TablePackage.Literals.TUPLE__DATASET);
    }

    public void setDataset(Dataset dataset) {
        eSet(TablePackage.Literals.TUPLE__DATASET, dataset);
    }

    public EObject getElement() {
        return (EObject) eGet(TablePackage.Literals.TUPLE__ELEMENT);
    }

    public void setElement(EObject element) {
        eSet(TablePackage.Literals.TUPLE__ELEMENT, element);
    }
}
