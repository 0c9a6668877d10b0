/*
 * Shared factory instance; each call creates a new, empty feature segment.
 */
package net.dalvavo.emf.common.auxiliary;

public class AuxiliaryFactory {
    public static final AuxiliaryFactory eINSTANCE = new AuxiliaryFactory();

    public FeatureSegment createFeatureSegment() {
        return new FeatureSegment();
    }
}
