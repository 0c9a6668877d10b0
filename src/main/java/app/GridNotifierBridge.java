/*
 * Links a change notifier to a grid so that every notification rebuilds the grid's tuples; the
 * returned handle removes the listener.
 */
package app;

import net.dalvavo.table.Grid;

import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.edit.provider.INotifyChangedListener;

/** Refreshes the grid on the notifier's label and model changes. */
public final class GridNotifierBridge {

    private GridNotifierBridge() {
    }

    public static IDisposable connect(Grid grid, IChangeNotifier notifier) {
        // Refreshes on every notification without looking at it, and builds the command with a
        // null domain.
        INotifyChangedListener listener = notification -> new RefreshGridCommand(null, grid).execute();
        notifier.addListener(listener);
        return () -> notifier.removeListener(listener);
    }
}
