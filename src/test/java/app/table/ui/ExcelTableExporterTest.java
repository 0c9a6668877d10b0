/*
 * Tests ExcelTableExporter and RichTextConverter. The exporter should write one sheet per table,
 * with header cells, the cell text as shown and column widths taken from the table. A large table
 * with a hidden column should still be written in full. Styled strings should become coloured runs
 * that keep their places when joined, and a path that cannot be written should show a message
 * dialog.
 */
package app.table.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.Fixture;

import java.awt.Color;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.provider.StyledString;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelTableExporterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exportWritesASheetPerTableWithHeaderCellsAndWidthsAsShown() throws Exception {
        JTable table = Fixture.table(Fixture.editor(Fixture.diagram()));
        // A width of 90 is expected to become 2560 in the sheet; POI measures width in 1/256 of a
        // character, so that is ten characters.
        table.getColumnModel().getColumn(0).setWidth(90);
        Object tuple = table.getValueAt(0, 0);
        JTable lists = new JTable(new DefaultTableModel(new Object[][] { { List.of(tuple, table.getValueAt(2, 1)) } }, new Object[] { "a" }));
        // The path has no extension, so the file is read back from path plus .xlsx.
        String path = new File(folder.getRoot(), "grid").getPath();
        new ExcelTableExporter(List.of(table, lists)).exportTo(path);

        try (XSSFWorkbook workbook = new XSSFWorkbook(new File(path + ".xlsx"))) {
            Sheet sheet = workbook.getSheetAt(0);
            for (int c = 0; c < table.getColumnCount(); c++) {
                assertEquals(table.getColumnName(c), sheet.getRow(0).getCell(c).getStringCellValue());
                for (int r = 0; r < table.getRowCount(); r++) {
                    // The expected text is what the table's renderer shows, not the raw cell
                    // value.
                    String shown = ((JLabel) table.prepareRenderer(table.getCellRenderer(r, c), r, c)).getText();
                    assertEquals(shown, sheet.getRow(r + 1).getCell(c).getStringCellValue());
                }
            }
            // The sheet's row 0 holds the headers, so data starts at row 1.
            assertEquals(2560, sheet.getColumnWidth(0));
            assertEquals("EClass NamedElement\nEClass Auditable", workbook.getSheetAt(1).getRow(1).getCell(0).getStringCellValue());
        }
        new ExcelTableExporter(table).exportTo(path + ".XLSX");
        assertTrue(new File(path + ".XLSX.xlsx").exists());
    }

    @Test
    public void aLargeTableWithAHiddenColumnIsWrittenWhole() throws Exception {
        // The table has 64001 rows and 2 columns.
        JTable table = new JTable(new DefaultTableModel(64001, 2));
        table.getModel().setValueAt("b", 0, 1);
        table.removeColumn(table.getColumnModel().getColumn(1));
        // The path already ends in .xlsx, so the file is read back at the path itself.
        String path = new File(folder.getRoot(), "large.xlsx").getPath();
        new ExcelTableExporter(table).exportTo(path);
        try (XSSFWorkbook workbook = new XSSFWorkbook(new File(path))) {
            assertEquals("b", workbook.getSheetAt(0).getRow(1).getCell(1).getStringCellValue());
        }
    }

    @Test
    public void styledFragmentsBecomeColouredRunsThatJoiningShifts() throws Exception {
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            RichTextConverter converter = new RichTextConverter(workbook);
            // The text is "ab" unstyled followed by "cde" in red.
            StyledString styled = new StyledString("ab");
            styled.append("cde", StyledString.Style.newBuilder().setForegroundColor(URI.createURI("color://rgb/255/0/0")).toStyle());
            XSSFRichTextString text = (XSSFRichTextString) converter.toRichText(styled);
            assertEquals("abcde", text.getString());
            // The second formatting run, the red one, starts at index 2.
            assertEquals(2, text.getIndexOfFormattingRun(1));
            assertEquals(new XSSFColor(Color.RED), text.getFontOfFormattingRun(1).getXSSFColor());

            // In "abcde\nabcde", the second copy starts at index 6 after five characters and the
            // separator, so its plain b is at index 7 and its red c at index 8.
            XSSFRichTextString joined = (XSSFRichTextString) converter.concatenate(text, converter.toRichText(styled), "\n");
            assertEquals("abcde\nabcde", joined.getString());
            assertNull(joined.getFontAtIndex(7).getXSSFColor());
            assertEquals(new XSSFColor(Color.RED), joined.getFontAtIndex(8).getXSSFColor());
        }
    }

    @Test
    public void aFileThatCannotBeWrittenShowsTheMessage() throws Exception {
        JTable table = new JTable(1, 1);
        // Exporting runs on its own thread, so this thread is free to find and close the dialog;
        // the folder none does not exist, so the file cannot be written.
        Thread export = new Thread(() -> new ExcelTableExporter(table).exportTo(new File(folder.getRoot(), "none/x").getPath()));
        export.start();
        JDialog dialog = (JDialog) Fixture.awaitDialog();
        // The dialog's first content component is the option pane that holds the message.
        assertEquals(ExportMessages.table_excel_export_can_not_write_file_message, ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
        assertTrue(ExportMessages.table_excel_export_can_not_write_file_message.startsWith("The file cannot be written"));
        // Closing the dialog lets the export thread finish, and join waits at most 5000 ms for it.
        dialog.dispose();
        export.join(5000);
    }
}
