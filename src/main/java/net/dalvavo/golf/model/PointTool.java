package net.dalvavo.golf.model;

import net.dalvavo.jomt.jview.TableEditor;
import net.dalvavo.table.ui.mode.GenericTableMode;

public class PointTool {

    /** Installs the table mode on the editor's table. */
    public void attach(TableEditor tableEditor) {
        // The mode is not kept; constructing it is the whole step.
        new GenericTableMode(tableEditor);
    }
}
