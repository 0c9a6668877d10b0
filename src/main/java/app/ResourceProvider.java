/*
 * Holds the key-binding and message bundles, each loaded once when the class is first used.
 */
package app;

public final class ResourceProvider {
    /**
     * A missing bundle throws while the class initializes, making this class unusable for the rest
     * of the run.
     */
    private static final Resources KEY_BINDINGS = new Resources("app.keybindings");
    private static final Resources MESSAGES = new Resources("app.messages");

    private ResourceProvider() {
    }

    public static Resources getKeyBindings() {
        return KEY_BINDINGS;
    }

    public static Resources getMessages() {
        return MESSAGES;
    }
}
