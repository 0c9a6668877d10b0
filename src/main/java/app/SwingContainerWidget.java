/*
 * Adapts a Swing component into the container widget and editor context interfaces, whose only
 * method here returns that component.
 */
package app;

import javax.swing.JComponent;

import net.dalvavo.golf.widget.ContainerWidget;
import net.dalvavo.golf.widget.EditorContext;

public class SwingContainerWidget implements ContainerWidget, EditorContext {
    private final JComponent component;

    public SwingContainerWidget(JComponent component) {
        this.component = component;
    }

    @Override
    public JComponent getComponent() {
        return component;
    }
}
