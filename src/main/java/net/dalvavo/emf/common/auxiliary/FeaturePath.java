package net.dalvavo.emf.common.auxiliary;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/** A path of features from an object to the values it reaches. */
public class FeaturePath {
    private final EList<FeatureSegment> segments = new BasicEList<>();

    /**
     * The live list; callers add segments to it directly.
     */
    public EList<FeatureSegment> getSegments() {
        return segments;
    }
}
