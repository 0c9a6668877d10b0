/*
 * Builds the label components renderers return, styled from the table's font and colours.
 */
package app.table.ui;

import javax.swing.JLabel;
import javax.swing.JTable;

/** Makes the components that show a CellContent. */
public class RendererFactory {

    public JLabel createLabel(CellContent content, JTable table, boolean selected) {
        JLabel label = new JLabel(content.getText(), content.getIcon(), JLabel.LEADING);
        // Opaque so that the background colour is painted; a JLabel is transparent by default.
        label.setOpaque(true);
        label.setFont(table.getFont());
        label.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
        label.setForeground(selected ? table.getSelectionForeground() : table.getForeground());
        return label;
    }
}
