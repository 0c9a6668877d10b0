/*
 * Checks the grid diagram view from initialization to removal. open() puts a TableEditor into a
 * desktop-backed widget the way the factory does and then initializes the view. The tests cover
 * the frame title and buttons, the table's shape and printer, key handling in batch mode, the
 * namespace in the title, export through a hidden editor context, and the update button. They also
 * cover column widths, font, editing, the hyperlink shortcut, and that a removed view stops
 * following the model. Static settings and system properties are restored in finally blocks so
 * later tests see the defaults.
 */
package net.dalvavo.jomt.jview.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.AppSettings;
import app.ColumnSizer;
import app.Fixture;
import app.SwingContainerWidget;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import net.dalvavo.jomt.jview.TableEditor;
import net.dalvavo.notation.TableView;
import net.dalvavo.table.TablePackage;
import net.dalvavo.table.Tuple;
import net.dalvavo.table.ui.mode.GenericTableMode;

import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GridDiagramViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The view as its factory makes it. */
    static GridDiagramView open(TableView diagram, GridDiagramView view) {
        // The desktop gets a fixed size so the frame and table lay out with a real width.
        JDesktopPane desktop = new JDesktopPane();
        desktop.setSize(800, 600);
        // The viewer is set first so it is already in place when initialize runs.
        view.viewer = new TableEditor(view, new SwingContainerWidget(desktop));
        view.initialize(diagram, new SwingContainerWidget(desktop));
        return view;
    }

    /**
     * Depth-first search in which each child is checked before its descendants, returning the
     * first match or null; a null name matches any name.
     */
    static <T extends Component> T find(Container root, Class<T> type, String name) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && (name == null || name.equals(child.getName()))) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JTable table(GridDiagramView view) {
        return (JTable) view.getTableWidget().getComponent();
    }

    @Test
    public void initializeFillsTheFrame() {
        GridDiagramView view = open(Fixture.diagram(), new TableGridDiagramView());
        assertEquals("Shop supertypes / CRUD", view.frame.getTitle());
        assertNotNull(view.frame.getFrameIcon());
        assertNotNull(find(view.frame, JButton.class, "exportExcelButton"));
        assertNotNull(find(view.frame, JButton.class, "updateButton"));
        // The fixture diagram yields 5 rows and 2 columns.
        assertEquals(5, table(view).getRowCount());
        assertEquals(2, table(view).getColumnCount());
        assertTrue(view.getPrinter() instanceof GridPrinter);
        assertTrue(Arrays.stream(table(view).getKeyListeners()).anyMatch(GenericTableMode.class::isInstance));
        // In batch mode no GenericTableMode key listener is installed. The flag is static, so it
        // is reset in finally.
        AppSettings.batchMode = true;
        try {
            view = open(Fixture.diagram(), new TableGridDiagramView());
            assertFalse(Arrays.stream(table(view).getKeyListeners()).anyMatch(GenericTableMode.class::isInstance));
        } finally {
            AppSettings.batchMode = false;
        }
    }

    @Test
    public void titleShowsANonEmptyNamespaceWhenPreferred() {
        GridDiagramView view = open(Fixture.diagram(), new TableGridDiagramView());
        // Titles read "name / type". The namespace is added in brackets only when the
        // show_namespace property is "true" and the namespace is not empty.
        view.updateTitle("Orders", "shop");
        assertEquals("Orders / CRUD", view.frame.getTitle());
        System.setProperty("diagram.editor.show_namespace", "true");
        try {
            view.updateTitle("Orders", "shop");
            assertEquals("Orders / CRUD [shop]", view.frame.getTitle());
            view.updateTitle("Orders", "");
            assertEquals("Orders / CRUD", view.frame.getTitle());
        } finally {
            System.clearProperty("diagram.editor.show_namespace");
        }
    }

    @Test
    public void exportButtonWritesTheChosenFileThroughAHiddenEditor() throws Exception {
        GridDiagramView view = open(Fixture.diagram(), new TableGridDiagramView());
        JDesktopPane hidden = new JDesktopPane();
        AppSettings.EditorContextFactory contexts = AppSettings.editorContextFactory;
        // Exports get their editor from a hidden desktop, so the test can check that the temporary
        // editor's frame is gone afterwards.
        AppSettings.editorContextFactory = () -> new SwingContainerWidget(hidden);
        try {
            // Clicked later on the event thread because the button opens a modal file chooser.
            SwingUtilities.invokeLater(find(view.frame, JButton.class, "exportExcelButton")::doClick);
            JFileChooser chooser = find(Fixture.awaitDialog(), JFileChooser.class, null);
            SwingUtilities.invokeAndWait(() -> {
                // The chosen name has no extension, and the written file is grid.xlsx, so the
                // export adds ".xlsx".
                chooser.setSelectedFile(new File(folder.getRoot(), "grid"));
                chooser.approveSelection();
            });
            // Flush lets the queued export finish before the file is checked.
            Fixture.flush();
            assertTrue(new File(folder.getRoot(), "grid.xlsx").length() > 0);
            assertEquals(0, hidden.getAllFrames().length);
        } finally {
            AppSettings.editorContextFactory = contexts;
        }
    }

    @Test
    public void updateButtonRefreshesTheGridFromTheModel() throws Exception {
        TableView diagram = Fixture.diagram();
        GridDiagramView view = open(diagram, new TableGridDiagramView());
        // An element added straight to the model leaves the grid at 5 tuples until the update
        // button reloads it to 6; the table shows 6 rows only after flush.
        diagram.getTable().getRows().getElements().add(EcoreFactory.eINSTANCE.createEClass());
        assertEquals(5, view.getGrid().getTuples().size());
        find(view.frame, JButton.class, "updateButton").doClick();
        assertEquals(6, view.getGrid().getTuples().size());
        Fixture.flush();
        assertEquals(6, table(view).getRowCount());
    }

    @Test
    public void upkeepKeepsFontEditingColumnsAndListeners() throws Exception {
        TableView diagram = Fixture.diagram();
        GridDiagramView view = open(diagram, new TableGridDiagramView() {
            @Override
            protected float[] getColumnWidthRatios() {
                // One ratio for two columns: the first column's preferred width is the larger of
                // its minimum and a quarter of the table width, and the second keeps 75.
                return new float[] { 0.25f };
            }
        });
        JTable table = table(view);
        TableColumn first = table.getColumnModel().getColumn(0);
        assertEquals(Math.max(first.getMinWidth(), (int) (table.getWidth() * 0.25f)), first.getPreferredWidth());
        assertEquals(75, table.getColumnModel().getColumn(1).getPreferredWidth());
        table.setFont(new Font(Font.SERIF, Font.BOLD, 20));
        // updateFont(null) gives the table the view's own font object, replacing the bold serif
        // font set just before.
        view.updateFont(null);
        assertSame(view.getFont(), table.getFont());

        table.editCellAt(0, 0);
        view.stopEditing();
        assertFalse(table.isEditing());
        int before = table.getColumnModel().getColumn(1).getPreferredWidth();
        // Sizing column 1 to its header moves its preferred width away from 75.
        view.resizeColumn(1, ColumnSizer.HEADER);
        assertNotEquals(before, table.getColumnModel().getColumn(1).getPreferredWidth());

        // Control-H is bound only in a view opened while the hyperlink property is "true", and it
        // maps to the "HyperlinkInfoFromDgm" action key.
        KeyStroke key = KeyStroke.getKeyStroke("control H");
        assertNull(view.frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(key));
        System.setProperty("diagram.editor.hyperlink", "true");
        try {
            GridDiagramView linked = open(diagram, new TableGridDiagramView());
            assertEquals("HyperlinkInfoFromDgm", linked.frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(key));
        } finally {
            System.clearProperty("diagram.editor.hyperlink");
        }

        Tuple tuple = view.getGrid().getTuples().get(0);
        // After remove(), a command adding an element through the domain leaves the grid
        // unchanged: same first tuple, still 5 tuples.
        view.remove();
        TransactionalEditingDomain domain = TransactionUtil.getEditingDomain(diagram);
        domain.getCommandStack().execute(new AddCommand(domain, diagram.getTable().getRows(), TablePackage.Literals.DATASET__ELEMENTS,
                EcoreFactory.eINSTANCE.createEClass()));
        assertSame(tuple, view.getGrid().getTuples().get(0));
        assertEquals(5, view.getGrid().getTuples().size());
    }
}
