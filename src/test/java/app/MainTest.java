/*
 * Checks that loading the example shop model yields the typed table classes with the expected
 * rows, columns and cell descriptors. It also checks that opening the model shows a window whose
 * first internal frame holds a table with those rows and column headers.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.dalvavo.notation.TableView;
import net.dalvavo.table.CellDescriptor;
import net.dalvavo.table.Table;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcorePackage;
import org.junit.Test;

public class MainTest {

    @Test
    public void loadGivesTheTypedClassesOfTheFile() {
        // The cast works only because the package factory creates a TableView for that EClass.
        TableView view = (TableView) Main.load("examples/shop.xmi");
        Table table = view.getTable();
        assertEquals("Shop supertypes", view.getName());
        // The example has five row elements, the first being the EClass Customer, and two column
        // elements.
        assertEquals(5, table.getRows().getElements().size());
        assertEquals("Customer", ((EClass) table.getRows().getElements().get(0)).getName());
        assertEquals(2, table.getColumns().getElements().size());
        CellDescriptor rows = table.getRows().getCellDescriptors().get(0);
        // The row descriptor shows an EClass's supertypes and is editable, while the column
        // descriptor shows names.
        assertEquals(EcorePackage.Literals.ECLASS__ESUPER_TYPES, rows.getFeature());
        assertTrue(rows.isEditable());
        assertEquals(EcorePackage.Literals.ENAMED_ELEMENT__NAME, table.getColumns().getCellDescriptors().get(0).getFeature());
    }

    @Test
    public void openShowsTheEditorWithTheModelsRowsAndColumns() {
        JFrame window = Main.open(Main.load("examples/shop.xmi"));
        assertEquals("File", window.getJMenuBar().getMenu(0).getText());
        // The File menu comes first and has four items.
        assertEquals(4, window.getJMenuBar().getMenu(0).getItemCount());
        JDesktopPane desktop = (JDesktopPane) window.getContentPane();
        // Reaches the JTable through the desktop's first frame, then the first component of its
        // content pane as a scroll pane, then the viewport's view, so a change to that layout
        // breaks this line.
        JTable table = (JTable) ((JScrollPane) desktop.getAllFrames()[0].getContentPane().getComponent(0)).getViewport().getView();
        assertEquals(5, table.getRowCount());
        // The column headers are the names of the two column elements.
        assertEquals("NamedElement", table.getColumnName(0));
        assertEquals("Auditable", table.getColumnName(1));
        // The window is disposed so it does not outlive the test.
        window.dispose();
    }
}
