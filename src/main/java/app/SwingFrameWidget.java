/*
 * Adapts a JInternalFrame into the frame widget interface by returning it as the widget's
 * component.
 */
package app;

import javax.swing.JInternalFrame;

import net.dalvavo.golf.widget.FrameWidget;

public class SwingFrameWidget implements FrameWidget {
    private final JInternalFrame frame;

    public SwingFrameWidget(JInternalFrame frame) {
        this.frame = frame;
    }

    @Override
    public JInternalFrame getComponent() {
        return frame;
    }
}
