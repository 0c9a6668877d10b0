/*
 * Anything that exposes the table grid it is built on.
 */
package common;

import net.dalvavo.table.Grid;

public interface XArray {

    Grid getGrid();
}
