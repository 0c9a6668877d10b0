/*
 * Shows a Swing save dialog filtered to one extension, with name plus extension preselected, and
 * passes the chosen file to a caller's handler. The dialog opens again after each rejection by the
 * handler, so the handler decides when saving is done.
 */
package net.dalvavo.jomt.jutil;

import java.awt.Component;
import java.io.File;
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/** A save chooser for one file type; the extension is added when missing. */
public class SaveFileDialog {
    private final Component parent;
    private final String extension;
    private final String description;
    private final String name;

    public SaveFileDialog(Component parent, String extension, String description, String name, boolean ignored) {
        this.parent = parent;
        this.extension = extension;
        this.description = description;
        this.name = name;
    }

    /** Asks until the handler accepts a file or the user cancels. */
    public void open(Predicate<File> handler) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter(description, extension));
        chooser.setSelectedFile(new File(name + "." + extension));
        // Each approval runs the handler once; cancelling or closing the dialog ends the loop
        // without calling it.
        while (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            // The suffix check is case-sensitive: with extension xlsx, a chosen report.XLSX
            // becomes report.XLSX.xlsx.
            if (!file.getName().endsWith("." + extension)) {
                file = new File(file.getPath() + "." + extension);
            }
            if (handler.test(file)) {
                return;
            }
        }
    }
}
