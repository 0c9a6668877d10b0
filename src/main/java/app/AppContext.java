/*
 * Process-wide singleton whose tool set holds the shared point tool, which Main's static
 * initializer fills in.
 */
package app;

import net.dalvavo.golf.model.PointTool;

public class AppContext {
    public static final AppContext instance = new AppContext();
    private final ToolSet toolSet = new ToolSet();

    public ToolSet getToolSet() {
        return toolSet;
    }

    public static class ToolSet {
        public PointTool pointTool;
    }
}
