/*
 * Diagram helpers giving a diagram's name, a fixed grid icon and a fixed type text.
 */
package app;

import net.dalvavo.dd.di.Diagram;

public final class DiagramUtils {

    private DiagramUtils() {
    }

    public static String getDiagramName(Diagram diagram) {
        return diagram.getName();
    }

    public static Object getImage(Diagram diagram) {
        // Every diagram gets the same classpath image URL; Class.getResource returns null if the
        // image is absent.
        return DiagramUtils.class.getResource("/net/dalvavo/jomt/resource/images/grid.png");
    }

    public static String getTypeText(Diagram diagram) {
        return "CRUD";
    }
}
