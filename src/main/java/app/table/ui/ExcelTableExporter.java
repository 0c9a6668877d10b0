/*
 * Writes each held table to its own sheet of a new .xlsx workbook and saves it to a file. exportTo
 * normalizes the extension and calls writeSheets, which walks the tables in order, and then writes
 * the workbook. Each sheet gets a header row built from the column tuples' property labels when
 * the model is a ColumnTableModel, one data row per model row, and column widths taken from the
 * view. toCellText turns cell values into rich text through a RichTextConverter, joining list
 * elements with line breaks.
 */
package app.table.ui;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import net.dalvavo.table.CellDescriptor;
import net.dalvavo.table.Tuple;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.StyledString;

public class ExcelTableExporter extends TableExporter {

    public ExcelTableExporter(List<JTable> tables) {
        super(tables);
    }
    
    public ExcelTableExporter(JTable table) {
        super(table);
    }
    
    @Override
    public void exportTo(String path) {
        // The check is case sensitive, so "report.XLSX" becomes "report.XLSX.xlsx".
        if (!path.endsWith(".xlsx")) {
            path = path + ".xlsx";
        }

        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            writeSheets(workbook);
            // With no tables, one blank sheet is added so the written file has at least one sheet.
            if (Iterators.size(workbook.sheetIterator()) == 0) {
                // make sure that we have a sheet
                workbook.createSheet();
            }
            try (OutputStream out = new FileOutputStream(path)) {
                workbook.write(out);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null,
                        ExportMessages.table_excel_export_can_not_write_file_message, "Alert",
                        JOptionPane.ERROR_MESSAGE);
            }
            workbook.close();
        } catch (IOException e) {
            // IOException from creating or closing the workbook is rethrown unchecked, keeping the
            // cause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    protected void writeSheets(XSSFWorkbook workbook) {
        for (JTable table : tables) {
            writeSheet(table, sheetName(table), workbook);
        }
    }

    protected String sheetName(JTable table) {
        return table.getName();
    }

    private void writeSheet(JTable table, String name, XSSFWorkbook workbook) {
        Sheet sheet = workbook.createSheet();
        // A table without a name keeps the default sheet name that the workbook assigned.
        if (name != null) {
            workbook.setSheetName(workbook.getSheetIndex(sheet), name);
        }

        // write table header
        TableModel model = table.getModel();
        Row row = sheet.createRow(0);

        // Header text is filled only for a ColumnTableModel; other models get an empty row 0, and
        // data still starts at row 1.
        if (model instanceof ColumnTableModel) {
           for (int i = 0; i < model.getColumnCount(); i++) {
                Cell headerCell = row.createCell(i);
                CellStyle style = workbook.createCellStyle();
                // Each header cell gets a new style, copied from its current style and then given
                // a solid 25% grey fill.
                style.cloneStyleFrom(headerCell.getCellStyle());
                style.setFillPattern(CellStyle.SOLID_FOREGROUND);
                style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
                headerCell.setCellStyle(style);
                ColumnTableModel columnTableModel = (ColumnTableModel) model;
                TableColumns.Column column = (TableColumns.Column) columnTableModel.getColumnSet().getColumns().get(i);
                // the column's value without a row model is its tuple
                Tuple columnTuple = (Tuple) column.getRowValue(null);
                AdapterFactory adapterFactory = AdapterUtil.getAdapterFactory(columnTuple);
                Iterable<CellDescriptor> descriptors = CellDescriptorUtil.getCellDescriptors(adapterFactory, columnTuple.getDataset(), columnTuple);
                // Only the first cell descriptor of the column tuple supplies the header text;
                // with none, the cell stays blank but keeps the grey style.
                CellDescriptor descriptor = Iterables.getFirst(descriptors, null);
                if (descriptor != null) {
                    IItemPropertyDescriptor propertyDescriptor = PropertyDescriptorUtil.getPropertyDescriptor(adapterFactory, descriptor, columnTuple);
                    if (propertyDescriptor != null) {
                        Object value = propertyDescriptor.getPropertyValue(columnTuple);
                        // Label-provider values give the tuple's text; any other value is written
                        // with toString.
                        if (value instanceof IItemLabelProvider) {
                            headerCell.setCellValue(((IItemLabelProvider) value).getText(columnTuple));
                        } else {
                            headerCell.setCellValue(value.toString());
                        }
                        // On cells that receive a label, a new wrap-only style replaces the grey
                        // fill style.
                        CellStyle wrapCellStyle = workbook.createCellStyle();
                        wrapCellStyle.setWrapText(true);
                        headerCell.setCellStyle(wrapCellStyle);
                    }
                }
            }
        }

        // One style object is shared by every data cell, so setting wrap and bottom alignment
        // inside the loop always changes that same object.
        CellStyle cellStyle = workbook.createCellStyle();
        for (int i = 0; i < model.getRowCount(); i++) {
            // Model row i goes to sheet row i + 1 because row 0 holds the header; rows follow
            // model order, not the view's sort order.
            row = sheet.createRow(i + 1); // skip header
            for (int j = 0; j < model.getColumnCount(); j++) {
                Cell cell = row.createCell(j);
                RichTextString cellValue = toCellText(model.getValueAt(i, j), workbook);
                
                // Null text leaves the cell empty and unstyled.
                if (cellValue != null) {
                    cell.setCellValue(cellValue);
                    cellStyle.setWrapText(true);
                    cellStyle.setVerticalAlignment(CellStyle.VERTICAL_BOTTOM);
                    cell.setCellStyle(cellStyle);
                }
            }
        }
        
        // column width
        for (int i = 0; i < table.getColumnCount(); i++) {
            // The pixel width of view column i sets the width of the sheet column at its model
            // index. POI counts width in 1/256 of a character, and dividing by 9 treats 9 pixels
            // as one character: 90 px gives 90 * 256 / 9 = 2560, i.e. 10 characters.
            sheet.setColumnWidth(table.convertColumnIndexToModel(i), table.getColumnModel().getColumn(i).getWidth() * 256 / 9);
        }

    }
    
    private RichTextString toCellText(Object cellValue, XSSFWorkbook workbook) {
        // A new converter is made per cell, bound to this workbook so that the fonts it creates
        // belong to it.
        RichTextConverter converter = new RichTextConverter(workbook);
        Object value = CellValues.unwrap(cellValue);

        if (value instanceof List<?>) {
            @SuppressWarnings("unchecked")
            List<Object> valueList = (List<Object>) value;
            // Each element is labelled, converted to rich text and folded pairwise with a newline
            // separator, so [a, b, c] becomes "a\nb\nc"; an empty list yields null and leaves the
            // cell empty.
            return valueList.stream().map(converter::resolveStyledLabel).map(o -> converter.toRichTextValue(o))
                            .reduce((acc, cur) -> converter.concatenate(acc, cur, "\n"))
                            .orElse(null);
        }

        // EObjects go through their label providers, and a StyledString result keeps its fragment
        // colours as fonts.
        if (value instanceof EObject) {
            Object text = converter.resolveStyledLabel(value);
            if (text instanceof StyledString) {
                return converter.toRichText((StyledString) text);
            } else {
                return converter.createString(text.toString());
            }
        }

        // Any other non-null value is written as plain text via toString.
        if (value != null) {
            return converter.createString(value.toString());
        }
        return null;
    }
}
