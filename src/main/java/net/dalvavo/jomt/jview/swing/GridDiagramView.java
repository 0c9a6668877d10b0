/*
 * Shows a table diagram as an editable Swing grid inside an internal frame, with an Excel export
 * toolbar and printing support. `initialize` stores the diagram and wires a view model and frame
 * into the `TableEditor`. It then calls `createTable`, which builds an adapter factory, a table
 * model, a `Grid`, an editing domain and finally the `JTable`. Listeners and resources made along
 * the way are collected in `disposables` and released by `remove` after the table itself is
 * disposed. Several query and popup methods throw `UnsupportedOperationException` or return fixed
 * values, and their messages say subclasses must override them.
 */
package net.dalvavo.jomt.jview.swing;

import app.AppContext;
import app.AppSettings;
import app.CellEditorProvider;
import app.ColumnSizer;
import app.DiagramProperties;
import app.DiagramUtils;
import app.DomainTasks;
import app.FeatureList;
import app.FontLoader;
import app.GridCommandExecutor;
import app.GridFactory;
import app.GridItemProviderAdapterFactory;
import app.GridNotifierBridge;
import app.GridTable;
import app.GridTableBuilder;
import app.GridTransactionListener;
import app.ImageProvider;
import app.OsInfo;
import app.RefreshGridCommand;
import app.ResourceProvider;
import app.ResourceSetDisposer;
import app.Resources;
import app.SwingContainerWidget;
import app.SwingFrameWidget;
import app.SwingIconWidget;
import app.SwingTableWidget;
import app.UserPreferences;
import app.ViewOption;
import app.table.ui.AdapterUtil;
import app.table.ui.ExcelTableExporter;
import app.table.ui.TableWidgetAdapter;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.table.TableColumn;

import net.dalvavo.dd.di.Diagram;
import net.dalvavo.emf.common.auxiliary.AuxiliaryFactory;
import net.dalvavo.emf.common.auxiliary.FeaturePath;
import net.dalvavo.emf.common.auxiliary.FeatureSegment;
import net.dalvavo.golf.control.CommandAction;
import net.dalvavo.golf.model.HyperlinkInfo;
import net.dalvavo.golf.model.ModelElement;
import net.dalvavo.golf.model.PointTool;
import net.dalvavo.golf.widget.ComponentWidget;
import net.dalvavo.golf.widget.ContainerWidget;
import net.dalvavo.golf.widget.EditorContext;
import net.dalvavo.golf.widget.FrameWidget;
import net.dalvavo.golf.widget.IconWidget;
import net.dalvavo.golf.widget.PopupMenuWidget;
import net.dalvavo.golf.widget.Widget;
import net.dalvavo.golf.widget.WrappableWidget;
import net.dalvavo.jomt.jutil.Features;
import net.dalvavo.jomt.jutil.Fonts;
import net.dalvavo.jomt.jutil.SaveFileDialog;
import net.dalvavo.jomt.jview.DiagramViewModel;
import net.dalvavo.jomt.jview.Namespaces;
import net.dalvavo.jomt.jview.TableDecorator;
import net.dalvavo.jomt.jview.TableDiagramView;
import net.dalvavo.jomt.jview.TableEditor;
import net.dalvavo.jomt.jview.ViewChangeEvent;
import net.dalvavo.notation.TableView;
import net.dalvavo.table.Grid;
import net.dalvavo.table.Table;
import net.dalvavo.ui.provider.ITableEditorFactory;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.Disposable;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GridDiagramView extends SwingDiagramView implements TableDiagramView {

	private static final Logger logger = LoggerFactory.getLogger(GridDiagramView.class);

	/**
	 * Set first in `initialize`; `getDiagram`, `getFont`, `createEditingDomain` and the export
	 * callback all read it.
	 */
	private Diagram diagram;
	private JTable table;
	private SwingTableWidget tableWidget;
	/**
	 * `tableModel`, `grid` and `editingDomain` are filled by `createTable` and stay null until it
	 * runs.
	 */
	protected Table tableModel;
	protected Grid grid;
	protected EditingDomain editingDomain;
	/**
	 * Holds the adapter factory, the notifier bridge connection, the transaction listener and,
	 * when one is created, the resource set disposer; `remove` disposes all of them together.
	 */
	protected final Disposable disposables = new Disposable();

	@Override
	public IconWidget createIconWidget() {
		return new SwingIconWidget(
				getDiagramIcon(diagram));
	}

	@Override
	public void initialize(Diagram diagram, ContainerWidget context) {
		// Stored first because createTable, getFont and the title code all read it back through
		// getDiagram().
		this.diagram = diagram;
		TableEditor editor = getViewer();

		DiagramViewModel diagramViewModel = new DiagramViewModel();
		editor.setViewModel(diagramViewModel);
		diagramViewModel.setDiagram(diagram);

		// The inherited `frame` field is taken from the frame widget's Swing component, so the
		// layout, icon, packing and title calls below act on that component.
		FrameWidget frameWidget = createFrameWidget(context, false);
		frame = ((SwingFrameWidget) frameWidget).getComponent();
		initFrame();
		editor.setFrameWidget(frameWidget);
		editor.setViewType(1);
		editor.setViewOption(new ViewOption(TableEditor.getDefaultViewOption()));

		frame.getContentPane().setLayout(new BorderLayout());
		frame.setFrameIcon(getDiagramIcon(diagram));
		
		table = createTable();
		// When `createTable` returns null, initialization stops here: the frame gets no content,
		// `tableWidget` stays null and no printer is created.
		if (table == null) {
			return;
		}
		
		// Without a display the table is never laid out, so it gets an explicit size; the
		// column-width loop at the end multiplies each ratio by `table.getWidth()`.
		if (GraphicsEnvironment.isHeadless()) {
			table.setSize(TableEditor.DEFAULT_SIZE);
		}
		
		TableDecorator.decorate( table );

		// Runs only after `frame` is set, because `bindHyperlinkKey` does nothing while `frame` is
		// null.
		bindHyperlinkKey();
		tableWidget = new SwingTableWidget(table);
		TableWidgetAdapter widgetWrapper = new TableWidgetAdapter(tableWidget);

		editor.setTableWidget(widgetWrapper);
		editor.setFocusWidget(widgetWrapper);

		JScrollPane scrollPane = new JScrollPane(table);

		{
			frame.getContentPane().add(
					BorderLayout.CENTER, scrollPane);

			frame.getContentPane().add(
					BorderLayout.NORTH, createNorthPanel());

			frame.getContentPane().add(
					BorderLayout.SOUTH, createSouthPanel());

			// `pack` lays out the three regions, but the frame size is then replaced by the size
			// of the context component.
			frame.pack();
		}
		scrollPane.addMouseListener(this);
		frame.setSize(((SwingContainerWidget) context).getComponent().getSize());
		updateTitle(DiagramUtils.getDiagramName(diagram), Namespaces.getNamespace(diagram));

		// The printer gets the same `JTable`, read back through the table widget wrapper created
		// above.
		printer = new GridPrinter(editor, ((SwingTableWidget) getTableWidget()).getComponent());
		PointTool pointTool = AppContext.instance.getToolSet().pointTool;
		// The point tool is attached only when the tool set has one and the application is not in
		// batch mode.
		if ((pointTool != null) && (!AppSettings.batchMode)) {
			pointTool.attach(editor);
		}

		// Ratios apply to the leading columns in order. For example, ratios {0.25, 0.75} with a
		// table width of 1000 give preferred widths 250 and 750. Extra ratios are ignored, and
		// columns without a ratio keep their width; the base ratio list is empty.
		Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
		for (float ratio : this.getColumnWidthRatios()) {
			if (columns.hasMoreElements()) {
				TableColumn column = columns.nextElement();
				column.setPreferredWidth((int) (table.getWidth() * ratio));
			}
		}
	}

	protected void bindHyperlinkKey() {
		if (frame == null) {
			return;
		}
		Resources keyBindings = ResourceProvider.getKeyBindings();

		// The key text comes from the key bindings resource and is bound to a `CommandAction`
		// named "HyperlinkInfoFromDgm", only when the hyperlink feature is on.
		if (Features.isHyperlinkEnabled()) {
			bindKeyToAction(frame,
					keyBindings.getString("diagramview.popupmenu.edit_hyperlink.key"),
					"HyperlinkInfoFromDgm");
		}
	}

	protected void bindKeyToAction(JComponent component, String key, String actionKey) {
		putKeyBinding(component, key, new CommandAction(actionKey));
	}

	/**
	 * The action's NAME is both the input map value and the action map key.
	 * `WHEN_ANCESTOR_OF_FOCUSED_COMPONENT` fires the binding while focus is anywhere inside
	 * `component`. A key string that does not parse binds nothing.
	 */
	protected void putKeyBinding(JComponent component, String key, Action action) {
		KeyStroke keyStroke = toKeyStroke(key);
		if (keyStroke == null) {
			return;
		}

		Object name = action.getValue(Action.NAME);
		component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, name);
		component.getActionMap().put(name, action);
	}

	protected KeyStroke toKeyStroke(String key) {
		if (key == null) {
			return null;
		}
		// Only the first "control" is swapped on a Mac, so "control shift H" becomes "meta shift
		// H".
		if (OsInfo.isMac()) {
			key = key.replaceFirst("control", "meta");
		}
		return KeyStroke.getKeyStroke(key);
	}

	/**
	 * Returns one fraction of the table width per leading column; an empty array leaves every
	 * column width as laid out.
	 */
	protected float[] getColumnWidthRatios() {
		return new float[0];
	}

	private Icon getDiagramIcon(Diagram diagram) {
		return getDiagramIconWithStyles(diagram, Collections.emptySet());
	}

	/**
	 * Returns null when the diagram has no image, so the frame icon and icon widget get null in
	 * that case.
	 */
	private Icon getDiagramIconWithStyles(Diagram diagram, Set<ImageProvider.Style> styles) {
		Object icon = DiagramUtils.getImage(diagram);
		if (icon != null) {
			ImageProvider imageProvider = ImageProvider.DEFAULT;
			return imageProvider.getIcon(icon, styles);
		}
		return null;
	}

	protected TableEditor getViewer() {
		return viewer;
	}

	/**
	 * The order matters: `createJTable` reads the `editingDomain` field for its command executor,
	 * so that field must be set first. The adapter factory is cast to `IChangeNotifier` for the
	 * notifier bridge. The transaction listener is registered on the diagram's transactional
	 * domain, not on `editingDomain`.
	 */
	protected JTable createTable() {
		AdapterFactory adapterFactory = createAdapterFactory();
		disposables.add(adapterFactory);

		TableView tableView = (TableView) getDiagram();

		tableModel = createTableModel(tableView);
		grid = createGrid(tableView, adapterFactory, tableModel);

		editingDomain = createEditingDomain(adapterFactory, grid);
		disposables.add(GridNotifierBridge.connect(grid, (IChangeNotifier) adapterFactory));
		disposables.add(new GridTransactionListener(TransactionUtil.getEditingDomain(tableView), grid));

		return createJTable(adapterFactory, grid);
	}

	protected JTable createJTable(AdapterFactory adapterFactory, Grid grid) {
		// Cell editors and the builder use the diagram's transactional domain, while commands also
		// get the grid's `editingDomain`. The font comes from the diagram properties through
		// `getFont`.
		TransactionalEditingDomain domain = TransactionUtil.getEditingDomain(getDiagram());
		CellEditorProvider cellEditorProvider = new CellEditorProvider(domain);
		cellEditorProvider.setAdapterFactory(adapterFactory);
		cellEditorProvider.setGrid(grid);
		return GridTableBuilder.forDomain(domain).withAdapterFactory(adapterFactory)
				.withCellEditorProvider(cellEditorProvider)
				.withCommandExecutor(new GridCommandExecutor(domain, editingDomain)).withGrid(grid).withFont(getFont())
				.build(new GridTable());
	}

	protected Table createTableModel(TableView tableView) {
		// The base version always throws, so `createTable`, and with it `initialize`, fails unless
		// a subclass supplies the model.
		throw new UnsupportedOperationException("createTableModel() must be overridden");
	}

	protected Grid createGrid(TableView diagram, AdapterFactory adapterFactory, Table table) {
		// The grid is built inside a `DomainTasks.call` on the diagram's transactional domain.
		return DomainTasks.call(TransactionUtil.getEditingDomain(diagram), () -> GridFactory.createGrid(adapterFactory, table, false));
	}

	protected EditingDomain createEditingDomain(AdapterFactory adapterFactory, Grid grid) {
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(grid);
		// When the grid belongs to no editing domain, a new one is made that shares the diagram
		// domain's command stack, so grid commands land on the same stack. The grid is placed in a
		// temporary resource with an empty URI inside that domain's resource set. The resource set
		// is disposed with the view.
		if (domain == null) {
			CommandStack commandStack = AdapterFactoryEditingDomain.getEditingDomainFor(diagram).getCommandStack();
			domain = new AdapterFactoryEditingDomain(adapterFactory, commandStack);
			Resource tempResource = new ResourceImpl(URI.createURI(""));
			ResourceSet resourceSet = domain.getResourceSet();
			resourceSet.getResources().add(tempResource);
			tempResource.getContents().add(grid);
			disposables.add(ResourceSetDisposer.of(resourceSet));
		}
		return domain;
	}

	protected Container createNorthPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		Container toolBar = createToolBar();
		// A subclass may return null from `createToolBar`, which leaves the north panel empty.
		if (toolBar != null) {
			panel.add(toolBar);
		}
		return panel;
	}

	protected Container createToolBar() {
		// Right-aligned with zero gaps, fixed in place and borderless; the base bar holds only the
		// export button.
		FlowLayout toolBarLayout = new FlowLayout(FlowLayout.RIGHT, 0, 0);
		JToolBar toolBar = new JToolBar();
		toolBar.setLayout(toolBarLayout);
		toolBar.setFloatable(false);
		toolBar.setBorder(null);
		toolBar.add(createExportButton());
		return toolBar;
	}

	protected JButton createExportButton() {
		return new ExportExcelButton();
	}

	protected Container createSouthPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		return panel;
	}


	@Override
	public void updateFont(ModelElement modelObject) {
		Font font = this.getFont();
		// Compares `Font` objects by reference. The cast assumes the table was built as a
		// `GridTable`, as `createJTable` does.
		if (table.getFont() != font) {
			table.setFont(font);
			table.getTableHeader().setFont(font);
			((GridTable) table).refreshLayout();
		}
	}

	@Override
	public void stopEditing() {
		// Commits an in-progress cell edit through the current cell editor.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
	}

	@Override
	public void remove() {
		// The table is disposed before `disposables`; `table` is null when `initialize` never got
		// as far as `createTable`.
		if (table != null) {
			GridTableBuilder.disposeTable(table);
		}
		disposables.dispose();
	}

	@Override
	public void updateTitle(String name, String namespace) {
		// For example, name "Orders", type text "Table" and namespace "sales" with the
		// show-namespace preference on give "Orders / Table [sales]". An empty namespace or the
		// preference off drops the bracket. `namespace` must not be null, since `equals` is called
		// on it.
		StringBuilder title = new StringBuilder(name);

		title.append(" / ");
		title.append(DiagramUtils.getTypeText(getDiagram()));
		if (!namespace.equals("") && UserPreferences.shared.getBoolean("diagram.editor.show_namespace")) {
			title.append(" [");
			title.append(namespace);
			title.append("]");
		}

		setFrameTitle(title.toString());
	}

	private void setFrameTitle(String title) {
		frame.setTitle(title);
	}

	@Override
	public ComponentWidget getTableWidget() {
		return tableWidget;
	}

	public Table getTableModel() {
		return tableModel;
	}

	public Grid getGrid() {
		return grid;
	}

	public EditingDomain getDomain() {
		return editingDomain;
	}

	public ComponentWidget getRowWidget() {
		throw new UnsupportedOperationException("getRowTable() must be overridden");
	}

	public PopupMenuWidget getPopup(String popupName) {
		throw new UnsupportedOperationException("getPopup() must be overridden");
	}

	public void updatePasteLocation(PopupMenuWidget popup, MouseEvent e) {
		throw new UnsupportedOperationException("updatePasteLocation() must be overridden");
	}

	public void updateHyperlinkPopup(HyperlinkInfo hyperlinkInfo, PopupMenuWidget popup) {
		throw new UnsupportedOperationException("updateHyperlinkPopup() must be overridden");
	}

	/**
	 * Base counts are zero and `getSelectedRows` returns null rather than an empty array.
	 */
	public int getRowCount() {
		return 0;
	}

	public int getColumnCount() {
		return 0;
	}

	public int[] getSelectedRows() {
		return null;
	}

	public int[] getSelectedColumns() {
		throw new UnsupportedOperationException("getSelectedColumns() must be overridden");
	}

	public String getValueAt(int row, int col) {
		throw new UnsupportedOperationException("getValueAt() must be overridden");
	}

	public void onEvent() {
	}

	public void onViewChanged(ViewChangeEvent viewChangedEvent) {

	}

	public Widget adaptWidget(Widget widget) {
		// Only `WrappableWidget` instances pass through `wrapWidget`, which in the base returns
		// them unchanged.
		if (widget instanceof WrappableWidget) {
			return wrapWidget((WrappableWidget) widget);
		}
		return widget;
	}

	protected Widget wrapWidget(WrappableWidget widget) {
		return widget;
	}

	public Diagram getDiagram() {
		return diagram;
	}

	protected AdapterFactory createAdapterFactory() {
		// Wraps the adapter factory found for the diagram's transactional domain in a grid item
		// provider factory.
		TransactionalEditingDomain editingDomain = TransactionUtil.getEditingDomain(getDiagram());
		return new GridItemProviderAdapterFactory(AdapterUtil.getAdapterFactory(editingDomain));
	}

	/**
	 * Appends one `FeatureSegment` per entry, in list order, after any segments the path already
	 * has. An opposite entry stores its `EOpposite` feature with the opposite flag set.
	 */
	protected static void addFeatureSegments(FeaturePath path, FeatureList featureList) {
		EList<FeatureSegment> segments = path.getSegments();
		for (Iterator<FeatureList.Entry> iter = featureList.iterator(); iter.hasNext();) {
			FeatureList.Entry feature = iter.next();
			FeatureSegment segment = AuxiliaryFactory.eINSTANCE.createFeatureSegment();
			if (feature.isOpposite()) {
				segment.setFeature(feature.getEOpposite());
				segment.setOpposite(true);
			} else {
				segment.setFeature(feature.getFeature());
				segment.setOpposite(false);
			}
			segments.add(segment);
		}
	}

	protected Font getFont() {
		// The font URI comes from the diagram's `DiagramProperties` adapter; when there is no
		// adapter or no font property, the default font is used.
		DiagramProperties properties = (DiagramProperties) AdapterUtil.adapt(getDiagram(), DiagramProperties.class);
		if (properties != null) {
			URI uri = (URI) properties.getProperty(getDiagram(), DiagramProperties.Key.FONT);
			if (uri != null) {
				return new FontLoader(null).load(uri);
			}
		}
		return Fonts.getDefaultFont();
	}

	public class UpdateButton extends JButton {

		private static final long serialVersionUID = 1L;

		static final String UPDATE_BUTTON_NAME = "updateButton";

		ImageIcon updateButtonIcon = (ImageIcon) ImageProvider.DEFAULT.loadImage(
				this.getClass().getResource("/net/dalvavo/jomt/resource/images/update.png"));

		public UpdateButton() {
			super();
			setName(UPDATE_BUTTON_NAME);
			updateIcon();
			setToolTipText(ResourceProvider.getMessages()
					.getString("projectview.button.update.label"));
			setFocusable(false);

			// The refresh runs as a `RefreshGridCommand` on the grid editing domain's command
			// stack. Any exception is logged instead of propagating out of the listener.
			addActionListener(e -> {
				RefreshGridCommand command = new RefreshGridCommand(editingDomain, grid);
				try {
					editingDomain.getCommandStack().execute(command);
				} catch (Exception ex) {
					logger.error("Refreshing the grid failed", ex);
				}
			});
		}

		public void updateIcon() {
			this.setIcon(updateButtonIcon);
		}
	}

	public class ExportExcelButton extends JButton {

		private static final long serialVersionUID = -3380471736931530321L;

		static final String EXPORT_BUTTON_NAME = "exportExcelButton";

		ImageIcon exportIcon = (ImageIcon) ImageProvider.DEFAULT.loadImage(
				this.getClass().getResource("/net/dalvavo/jomt/resource/images/export.png"));

		public ExportExcelButton() {
			super();
			setName(EXPORT_BUTTON_NAME);
			updateExportIcon();
			setToolTipText(ResourceProvider.getMessages()
					.getString("ui.export_excel_dialog.title.label"));
			setFocusable(false);
			addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					exportToExcel();
				}
			});
		}

		public void updateExportIcon() {
			setIcon(exportIcon);
		}

		private void exportToExcel() {
			// Does nothing when the table widget has no component.
			if (GridDiagramView.this.getTableWidget().getComponent() == null) {
				return;
			}
			new SaveFileDialog(viewer.getParentWidget().getComponent(),
					"xlsx",
					"xlsx Files",
					getDiagram().getName(),
					false).open(savedFile -> {
						// Exports from a separate hidden `TableEditor` built for the same diagram
						// through its `ITableEditorFactory` adapter and sized to `DEFAULT_SIZE`,
						// not from the visible table. The editor is removed after the export, and
						// the callback returns true.
						EditorContext context = AppSettings.editorContextFactory.createContext();
						ITableEditorFactory factory = Adapters.adapt(diagram, ITableEditorFactory.class);
						TableEditor tableEditor = factory.createTableEditor(diagram, context);
						tableEditor.setVisible(false);
						tableEditor.setEditorSize(TableEditor.DEFAULT_SIZE);
						JTable table = (JTable) tableEditor.getEditorTableWidget().getComponent();
						exportTable(table, savedFile.getPath());
						tableEditor.remove();
						return true;
					});
		}

		protected void exportTable(JTable tableToExport, String file) {
			new ExcelTableExporter(tableToExport).exportTo(file);
		}

	}

	/**
	 * `widthCalcMethod` is passed unchanged to `ColumnSizer.adjust` together with this view's
	 * table.
	 */
	public void resizeColumn(int column, int widthCalcMethod) {
		ColumnSizer.adjust(table, column, widthCalcMethod);
	}
}
