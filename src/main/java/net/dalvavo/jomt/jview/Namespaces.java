/*
 * Builds a qualified namespace for a diagram from the name features of the EMF objects that
 * contain it.
 */
package net.dalvavo.jomt.jview;

import net.dalvavo.dd.di.Diagram;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public final class Namespaces {

    private Namespaces() {
    }

    /** The names of the diagram's containers, outermost first, joined by "::"; "" at the root. */
    public static String getNamespace(Diagram diagram) {
        StringBuilder namespace = new StringBuilder();
        // Walks from the direct container upward and inserts at the front: for a diagram in b
        // inside a, b is added first and then "a::" is put before it, giving a::b.
        for (EObject container = diagram.eContainer(); container != null; container = container.eContainer()) {
            EStructuralFeature name = container.eClass().getEStructuralFeature("name");
            // Containers whose class has no name feature, or whose name is null, add nothing.
            if (name != null && container.eGet(name) != null) {
                namespace.insert(0, namespace.length() > 0 ? container.eGet(name) + "::" : container.eGet(name));
            }
        }
        return namespace.toString();
    }
}
