package net.dalvavo.emf.common.auxiliary;

import org.eclipse.emf.ecore.EStructuralFeature;

/** One step of a feature path; an opposite step follows the reference backwards. */
public class FeatureSegment {
    private EStructuralFeature feature;
    /**
     * False by default, which follows the feature forwards.
     */
    private boolean opposite;

    public void setFeature(EStructuralFeature feature) {
        this.feature = feature;
    }

    public void setOpposite(boolean opposite) {
        this.opposite = opposite;
    }
}
