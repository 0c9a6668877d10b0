package app;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDesktopPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.dalvavo.notation.TableView;
import net.dalvavo.jomt.jview.TableEditor;
import net.dalvavo.ui.provider.ITableEditorFactory;

import org.eclipse.core.runtime.Adapters;

/** The example model and its view as the program opens them. */
public final class Fixture {

    private Fixture() {
    }

    public static TableView diagram() {
        return (TableView) Main.load("examples/shop.xmi");
    }

    public static TableEditor editor(TableView diagram) {
        JDesktopPane desktop = new JDesktopPane();
        desktop.setSize(800, 600);
        // Finds the factory adapter for the diagram; if none is registered, the null result throws
        // here.
        return Adapters.adapt(diagram, ITableEditorFactory.class).createTableEditor(diagram, new SwingContainerWidget(desktop));
    }

    public static JTable table(TableEditor editor) {
        return (JTable) editor.getWidget().getComponent();
    }

    /** Runs what the event queue holds now, twice over for work that queues more. */
    public static void flush() throws Exception {
        // Must not run on the event thread, where invokeAndWait throws.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The next modal dialog that shows. */
    public static Dialog awaitDialog() throws InterruptedException {
        // Polls 200 times at 50 ms, about 10 seconds, before failing.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                // Any showing dialog counts, including one that opened before this call.
                if (window instanceof Dialog && window.isShowing()) {
                    return (Dialog) window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog showed");
    }
}
