/*
 * Creates a TableEditor for a diagram in an editor context; TableGridDiagramView.Factory
 * implements it.
 */
package net.dalvavo.ui.provider;

import net.dalvavo.dd.di.Diagram;
import net.dalvavo.golf.widget.EditorContext;
import net.dalvavo.jomt.jview.TableEditor;

public interface ITableEditorFactory {

    TableEditor createTableEditor(Diagram diagram, EditorContext context);
}
