/*
 * Ordered list of feature steps, each either followed forwards or, through its reference's
 * opposite, backwards.
 */
package app;

import java.util.ArrayList;

import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

public class FeatureList extends ArrayList<FeatureList.Entry> {
    private static final long serialVersionUID = 1L;

    /** A feature, or the opposite of a reference when the path follows it backwards. */
    public static class Entry {
        private final EStructuralFeature feature;
        private final boolean opposite;

        public Entry(EStructuralFeature feature, boolean opposite) {
            this.feature = feature;
            this.opposite = opposite;
        }

        public boolean isOpposite() {
            return opposite;
        }

        public EStructuralFeature getFeature() {
            return feature;
        }

        /**
         * Casts the feature to EReference, so calling this on an attribute entry throws
         * ClassCastException; it returns null when the reference has no opposite.
         */
        public EReference getEOpposite() {
            return ((EReference) feature).getEOpposite();
        }
    }
}
