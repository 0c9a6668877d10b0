/*
 * Gives access to the component widget that shows a diagram's table.
 */
package net.dalvavo.jomt.jview;

import net.dalvavo.golf.widget.ComponentWidget;

public interface TableDiagramView {

    ComponentWidget getTableWidget();
}
