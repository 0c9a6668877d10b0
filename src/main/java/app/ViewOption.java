package app;

/**
 * Holds a single value fixed at construction.
 */
public class ViewOption {
    private final Object value;

    public ViewOption(Object value) {
        this.value = value;
    }
}
