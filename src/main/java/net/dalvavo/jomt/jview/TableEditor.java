/*
 * Ties one grid diagram view to its internal frame, its table widget and its diagram model, and
 * serves as the table panel that other code calls. A factory creates it with the view and the
 * parent widget, and setters then add the model, frame and table widgets. Methods that reach the
 * frame or the table fail until those have been set. Activating the frame makes it the active
 * view. insertRow adds a new model element through the EMF command stack and queues focusing of
 * the new row.
 */
package net.dalvavo.jomt.jview;

import app.ViewOption;
import app.table.ui.ColumnTableModel;
import app.table.ui.TableCellFocuser;
import app.table.ui.TableRowActions;
import app.table.ui.TableWidgetAdapter;
import app.table.ui.Views;

import java.awt.Dimension;
import java.awt.print.PageFormat;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import net.dalvavo.golf.widget.ContainerWidget;
import net.dalvavo.golf.widget.ContextMenu;
import net.dalvavo.golf.widget.FrameWidget;
import net.dalvavo.golf.widget.TableWidget;
import net.dalvavo.jomt.jview.swing.GridDiagramView;
import net.dalvavo.jomt.jview.swing.SwingDiagramPrinter;
import net.dalvavo.table.Dataset;
import net.dalvavo.table.TablePackage;
import net.dalvavo.table.Tuple;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;

/**
 * The viewer of one grid view: its frame, table widget, context menu and print pages.
 */
public class TableEditor implements TableViewPanel, ViewPanel {
    public static final Dimension DEFAULT_SIZE = new Dimension(800, 600);

    private final GridDiagramView view;
    private final ContainerWidget parentWidget;
    /**
     * Supplies the diagram returned by getView; it is set after construction.
     */
    private DiagramViewModel viewModel;
    private FrameWidget frameWidget;
    private TableWidgetAdapter tableWidget;
    private TableWidgetAdapter focusWidget;
    private int viewType;
    private ViewOption viewOption;
    /**
     * Built on first use by getContextMenu and reused afterwards.
     */
    private ContextMenu contextMenu;

    public TableEditor(GridDiagramView view, ContainerWidget parentWidget) {
        this.view = view;
        this.parentWidget = parentWidget;
    }

    public static Object getDefaultViewOption() {
        return "grid";
    }

    public void setViewModel(DiagramViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** The editor becomes the active view when its frame is activated. */
    public void setFrameWidget(FrameWidget frameWidget) {
        this.frameWidget = frameWidget;
        // Each call adds one more listener to the frame in place at that time; nothing here
        // removes it.
        frame().addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameActivated(InternalFrameEvent e) {
                Views.manager.setActiveView(TableEditor.this);
            }
        });
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setViewOption(ViewOption viewOption) {
        this.viewOption = viewOption;
    }

    public void setTableWidget(TableWidgetAdapter tableWidget) {
        this.tableWidget = tableWidget;
    }

    public void setFocusWidget(TableWidgetAdapter focusWidget) {
        this.focusWidget = focusWidget;
    }

    public EditingDomain getDomain() {
        return view.getDomain();
    }

    /**
     * getWidget, getEditorTableWidget and getTable all return the same table widget from the
     * adapter.
     */
    public TableWidget getWidget() {
        return tableWidget.getTable();
    }

    public TableWidget getEditorTableWidget() {
        return tableWidget.getTable();
    }

    @Override
    public TableWidget getTable() {
        return tableWidget.getTable();
    }

    public EObject getView() {
        return viewModel.getDiagram();
    }

    public ContainerWidget getParentWidget() {
        return parentWidget;
    }

    public ContextMenu getContextMenu() {
        // Later calls get the same menu, so the single Insert Row item is added only once.
        if (contextMenu == null) {
            contextMenu = new ContextMenu();
            JMenuItem insertRow = new JMenuItem("Insert Row");
            insertRow.addActionListener(e -> {
                // The selection is read when the item is chosen; with nothing selected, JTable
                // reports -1 for both row and column.
                JTable table = (JTable) getTable().getComponent();
                TableRowActions.insertRow(table.getSelectedRow(), table.getSelectedColumn());
            });
            contextMenu.add(insertRow);
        }
        return contextMenu;
    }

    public SwingDiagramPrinter getPrinter() {
        return view.getPrinter();
    }

    public String getTitleText() {
        return frame().getTitle();
    }

    /** The number of pages of the paged print on a default page, which is also the page total. */
    public int getPrintPageCount() {
        // Counts pages for a default PageFormat rather than one from a print job, and stores the
        // count as the shared total that every printed footer shows.
        int count = getPrinter().getPageCount(new PageFormat());
        PrintDecorations.setPageTotal(count);
        return count;
    }

    /** Each page's offset: the sum of the page heights before it. */
    public double[] computePageOffsets(double[] offsets, double[] pageHeights) {
        // Fills the given array in place and returns it, and the array's length sets how many
        // offsets are computed; heights 700, 700 and 300 in three slots give 0, 700 and 1400.
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = getPageOffset(i, pageHeights);
        }
        return offsets;
    }

    public double getPageOffset(int page, double[] pageHeights) {
        double offset = 0;
        for (int i = 0; i < page; i++) {
            offset += pageHeights[i];
        }
        return offset;
    }

    public void setVisible(boolean visible) {
        frame().setVisible(visible);
    }

    public void setEditorSize(Dimension size) {
        frame().setSize(size);
    }

    public void remove() {
        // The view is removed before its frame is detached and disposed.
        view.remove();
        JInternalFrame frame = frame();
        if (frame.getParent() != null) {
            frame.getParent().remove(frame);
        }
        frame.dispose();
    }

    /**
     * Inserts a new element of the row element's class after it, in its container and in the row
     * dataset, as one command; then focuses the new row.
     */
    @Override
    public void insertRow(int row, int col) {
        JTable table = (JTable) getTable().getComponent();
        // Rows outside the table are ignored, with no change and no message.
        if (row < 0 || row >= table.getRowCount()) {
            return;
        }
        // The view row is mapped to the model row, so the right tuple is found when the table is
        // sorted or filtered.
        Tuple tuple = (Tuple) ((ColumnTableModel) table.getModel()).getArray().getRowValue(table.convertRowIndexToModel(row));
        EObject element = tuple.getElement();
        EObject container = element.eContainer();
        Dataset dataset = tuple.getDataset();
        TransactionalEditingDomain domain = TransactionUtil.getEditingDomain(dataset);
        // The new element is an empty instance of the same EClass, made through its package's
        // factory.
        EObject created = EcoreUtil.create(element.eClass());
        CompoundCommand command = new CompoundCommand("Insert Row");
        // Only an element held in a many-valued containment gets a new sibling; if the element is
        // at sibling index 2, the new one goes to index 3.
        if (container != null && element.eContainmentFeature().isMany()) {
            List<?> siblings = (List<?>) container.eGet(element.eContainmentFeature());
            command.append(new AddCommand(domain, container, element.eContainmentFeature(), created, siblings.indexOf(element) + 1));
        }
        // The dataset only references its elements, so the new element is owned only through the
        // container add above.
        command.append(new AddCommand(domain, dataset, TablePackage.Literals.DATASET__ELEMENTS, created, dataset.getElements().indexOf(element) + 1));
        // Both adds run as one compound command, so a single undo removes the row from the
        // container and the dataset together.
        domain.getCommandStack().execute(command);
        // The grid refresh that shows the new row is queued already.
        SwingUtilities.invokeLater(() -> TableCellFocuser.focusCell(table, row + 1, Math.max(col, 0)));
    }

    private JInternalFrame frame() {
        // The frame widget must wrap a JInternalFrame, or this cast fails.
        return (JInternalFrame) frameWidget.getComponent();
    }
}
