package app;

import javax.swing.JDesktopPane;

import net.dalvavo.golf.widget.EditorContext;

public final class AppSettings {
    /** Whether the program runs without a user; views then attach no table mode. */
    public static boolean batchMode;
    /**
     * Editor contexts default to a Swing container around a new, empty desktop pane.
     */
    public static EditorContextFactory editorContextFactory = () -> new SwingContainerWidget(new JDesktopPane());

    private AppSettings() {
    }

    public interface EditorContextFactory {
        EditorContext createContext();
    }
}
