/*
 * Gives a handle that empties a resource set once the diagram is no longer needed.
 */
package app;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.provider.IDisposable;

public final class ResourceSetDisposer {

    private ResourceSetDisposer() {
    }

    /** Unloads and drops the resource set's resources. */
    public static IDisposable of(ResourceSet resourceSet) {
        return () -> {
            // Each resource is unloaded before the list is cleared, so its contents are released
            // while it is still in the set.
            resourceSet.getResources().forEach(Resource::unload);
            resourceSet.getResources().clear();
        };
    }
}
