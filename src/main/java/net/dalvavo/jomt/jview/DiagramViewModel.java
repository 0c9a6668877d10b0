/*
 * Holds the diagram a view shows; it is null until setDiagram is called.
 */
package net.dalvavo.jomt.jview;

import net.dalvavo.dd.di.Diagram;

public class DiagramViewModel {
    private Diagram diagram;

    public Diagram getDiagram() {
        return diagram;
    }

    public void setDiagram(Diagram diagram) {
        this.diagram = diagram;
    }
}
