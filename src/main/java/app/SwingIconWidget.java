/*
 * Adapts an icon into the icon widget interface, shown as a JLabel created once.
 */
package app;

import javax.swing.Icon;
import javax.swing.JLabel;

import net.dalvavo.golf.widget.IconWidget;

public class SwingIconWidget implements IconWidget {
    private final JLabel label;

    public SwingIconWidget(Icon icon) {
        this.label = new JLabel(icon);
    }

    @Override
    public JLabel getComponent() {
        return label;
    }
}
