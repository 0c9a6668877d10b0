/*
 * Lookup of a per-diagram property, chosen by key; FONT is the only key.
 */
package app;

import net.dalvavo.dd.di.Diagram;

public interface DiagramProperties {

    Object getProperty(Diagram diagram, Key key);

    enum Key {
        FONT
    }
}
