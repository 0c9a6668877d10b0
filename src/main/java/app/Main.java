/*
 * Command-line entry point that opens one diagram file in a Swing window. The static block
 * registers the table model package, the xmi and ecore resource factories, the adapter that makes
 * table editors for TableViews, and the shared point tool before main runs. main loads the diagram
 * on the calling thread and builds and shows the window on the event thread. The window's File
 * menu prints the editor's diagram paged or fitted to one page, through the editor's printer.
 */
package app;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyVetoException;
import java.io.File;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.dalvavo.dd.di.Diagram;
import net.dalvavo.golf.model.PointTool;
import net.dalvavo.jomt.jview.TableEditor;
import net.dalvavo.jomt.jview.swing.SwingDiagramPrinter;
import net.dalvavo.jomt.jview.swing.TableGridDiagramView;
import net.dalvavo.notation.TableView;
import net.dalvavo.table.TablePackage;
import net.dalvavo.ui.provider.ITableEditorFactory;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/** Opens a grid diagram file in a main window. */
public final class Main {

    static {
        // Registers the package so that loading resolves the table namespace to its generated
        // classes.
        EPackage.Registry.INSTANCE.put(TablePackage.eNS_URI, TablePackage.eINSTANCE);
        // Files ending in .xmi or .ecore get these factories; other extensions have no factory
        // registered here.
        Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
        Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("ecore", new EcoreResourceFactoryImpl());
        // Lets Adapters.adapt find an ITableEditorFactory for table views when open runs.
        AdapterManager.getDefault().registerAdapters(new TableGridDiagramView.Factory(), TableView.class);
        AppContext.instance.getToolSet().pointTool = new PointTool();
    }

    private Main() {
    }

    public static void main(String[] args) {
        // Exactly one argument, the diagram path, is accepted; anything else exits with status 2.
        if (args.length != 1) {
            System.err.println("Usage: app.Main <diagram.xmi>");
            System.exit(2);
        }
        Diagram diagram;
        try {
            diagram = load(args[0]);
        } catch (RuntimeException e) {
            System.err.println("Cannot read " + args[0] + ": " + e.getMessage());
            System.exit(1);
            // Never reached, since System.exit does not return; it tells the compiler that diagram
            // is assigned below.
            return;
        }
        // Swing components are built and shown only on the event dispatch thread.
        SwingUtilities.invokeLater(() -> open(diagram).setVisible(true));
    }

    /** Loads a diagram file into a new transactional editing domain. */
    public static Diagram load(String path) {
        // Each load makes its own domain, so diagrams opened separately share no resource set or
        // command stack.
        TransactionalEditingDomain domain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain();
        URI uri = URI.createFileURI(new File(path).getAbsolutePath());
        // The diagram must be the resource's first root object; an empty resource throws
        // IndexOutOfBoundsException and another root type throws ClassCastException.
        return (Diagram) domain.getResourceSet().getResource(uri, true).getContents().get(0);
    }

    /** A main window holding the diagram's editor, with a File menu to print it. */
    public static JFrame open(Diagram diagram) {
        JFrame window = new JFrame(diagram.getName());
        // Closing disposes only this window, so the JVM ends once no other windows or threads keep
        // it alive.
        window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        JDesktopPane desktop = new JDesktopPane();
        desktop.setPreferredSize(new Dimension(900, 600));
        // Sized now as well as preferred, so the editor created next finds a desktop with a real
        // size.
        desktop.setSize(desktop.getPreferredSize());
        window.setContentPane(desktop);
        // Fails with a NullPointerException if no editor factory is registered for the diagram's
        // type.
        TableEditor editor = Adapters.adapt(diagram, ITableEditorFactory.class)
                .createTableEditor(diagram, new SwingContainerWidget(desktop));
        JMenu file = new JMenu("File");
        file.add(item("Print...", e -> print(window, editor, false)));
        file.add(item("Print to Fit...", e -> print(window, editor, true)));
        file.addSeparator();
        file.add(item("Exit", e -> window.dispose()));
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(file);
        window.setJMenuBar(menuBar);
        window.pack();
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                try {
                    // Activates the editor's first internal frame once the window shows, so keys
                    // go to it; this assumes the editor added at least one frame.
                    desktop.getAllFrames()[0].setSelected(true);
                } catch (PropertyVetoException ex) {
                    // the frame stays inactive until it is clicked
                }
            }
        });
        return window;
    }

    private static JMenuItem item(String text, ActionListener action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(action);
        return item;
    }

    private static void print(JFrame window, TableEditor editor, boolean fit) {
        SwingDiagramPrinter printer = editor.getPrinter();
        Book book = new Book();
        if (fit) {
            // The fit printable is appended with one default page format, so the whole diagram
            // goes on one page.
            book.append(printer.getFitPrintable(), new PageFormat());
        } else {
            // The paged printable covers as many pages as the editor reports, all sharing the
            // default page format.
            book.append(printer.getPagedPrintable(), new PageFormat(), editor.getPrintPageCount());
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPageable(book);
        // Prints only when the user confirms the dialog; printing failures are shown in a message
        // box over the window.
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException e) {
                JOptionPane.showMessageDialog(window, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
