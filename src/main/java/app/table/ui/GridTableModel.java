package app.table.ui;

import common.XArray;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import net.dalvavo.table.CellDescriptor;
import net.dalvavo.table.Dataset;
import net.dalvavo.table.Grid;
import net.dalvavo.table.TablePackage;
import net.dalvavo.table.Tuple;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Grid table model with one row per tuple of the grid.
 */
public class GridTableModel extends TransactionalRowTableModel implements XArray {

    /** The table's adapter factory */
    protected AdapterFactory adapterFactory;

    /** The table's grid */
    protected Grid grid;

    /**
     * Instantiation.
     * 
     * @param editingDomain
     */
    public GridTableModel(TransactionalEditingDomain editingDomain) {
        // Rows stay empty until both an adapter factory and a grid are set.
        this(editingDomain, null);
    }

    /**
     * Instantiation with adapter factory.
     * 
     * @param editingDomain
     * @param adapterFactory
     */
    public GridTableModel(TransactionalEditingDomain editingDomain, AdapterFactory adapterFactory) {
        super(editingDomain, Collections.emptyList());
        setAdapterFactory(adapterFactory);
    }

    public AdapterFactory getAdapterFactory() {
        return adapterFactory;
    }

    public void setAdapterFactory(AdapterFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
        // Each setter rebuilds all rows, discarding the previous row objects.
        rebuildRows();
    }

    public Grid getGrid() {
        return grid;
    }

    public void setGrid(Grid grid) {
        this.grid = grid;
        rebuildRows();
    }

    /**
     * Rebuild rows of table.
     */
    protected void rebuildRows() {
        // Cleared first, so a null grid or factory leaves the model with no rows.
        rows.clear();
        if (grid == null || adapterFactory == null) {
            return;
        }
        int idx = 0;
        for (Iterator<Tuple> i = grid.getTuples().iterator(); i.hasNext(); ) {
            final Tuple tuple = i.next();
            // Ids are positions in tuple order ("0", "1", ...), reassigned on every rebuild.
            final String id = String.valueOf(idx++);
            Comparator<?> comparator = comparatorFor(tuple);
            TupleRow row = new TupleRow(id, tuple);
            // Only rows whose dataset offers a comparator become sortable, starting unsorted.
            if (comparator != null) {
                row.setSortOrder(SortOrder.UNSORTED);
                row.setComparator(comparator);
            }
            rows.add(row);
        }
    }
    
    /**
     * Creates a renderer for the first cell descriptor of the row's tuple that has a property descriptor.
     * 
     * @param row
     *            the row
     * @return renderer or null
     */
    protected TableCellRenderer createCellRenderer(TupleRow row, RendererFactory rendererFactory) {
        Tuple tuple = row.getTuple();
        // The first descriptor that has a property descriptor wins; null is returned when none has
        // one.
        List<CellDescriptor> descriptors = CellDescriptorUtil.getCellDescriptors(adapterFactory, tuple.getDataset(), tuple);
        for (CellDescriptor descriptor : descriptors) {
            IItemPropertyDescriptor propertyDescriptor = PropertyDescriptorUtil.getPropertyDescriptor(adapterFactory, descriptor, tuple);
            if (propertyDescriptor != null) {
                // This renderer ignores the table row and the value passed in: it always shows
                // this descriptor's property value.
                PropertyCellRenderer renderer = new PropertyCellRenderer(rendererFactory) {
                    private static final long serialVersionUID = 1L;

                    protected Object getCellObject(JTable table, int row) {
                        return descriptor;
                    }

                    protected PropertyAccessor createAccessor(Object value) {
                        return new DescriptorPropertyAccessor(value, propertyDescriptor);
                    }

                    @Override
                    protected CellContent toCellContent(Object value) {
                        return super.toCellContent(propertyDescriptor.getPropertyValue(descriptor));
                    }
                };
                renderer.setEditable(descriptor.isEditable());
                renderer.setBordered(false);
                return new RendererAdapter(renderer);
            }
        }
        return null;
    }

    /**
     * Create a default (fallback) renderer of a TupleRow.
     * 
     * @param row
     * @return renderer
     */
    protected TableCellRenderer createDefaultRenderer(TupleRow row, RendererFactory rendererFactory) {
        return new TableRowSupport.DefaultRowRenderer(row, rendererFactory);
    }

    /**
     * Creates an editor for a row.
     * 
     * @param row
     *            the row
     * @return the editor
     */
    protected TableCellEditor createCellEditor(TupleRow row, RendererFactory rendererFactory) {
        // cells without a value are not editable
        return new NonNullCellEditor(row, rendererFactory);
    }

    /**
     * Creates a comparator for a specific tuple of the GridTableModel
     * 
     * @param tuple
     *            The tuple the comparator is for
     * @return comparator if any for this tuple, else null.
     */
    protected Comparator<?> comparatorFor(Tuple tuple) {
        // Only tuples held directly in a grid's tuple list are expected. adapterFactory must be
        // set; rebuildRows ensures that.
        assert (tuple.eContainmentFeature() == TablePackage.Literals.GRID__TUPLES);
        Dataset dataset = tuple.getDataset();
        // If there is a suitable comparator adapter, use its method.
        Adapter adapter = adapterFactory.adapt(dataset, ComparatorProvider.class);
        // Null means the row cannot be sorted.
        if (adapter instanceof ComparatorProvider) {
            return ((ComparatorProvider) adapter).getComparator(dataset, tuple);
        }
        return null;
    }

    public class TupleRow extends TableRowSupport.AbstractRow {
        /**
         * The tuple of this row.
         */
        protected Tuple tuple;

        /**
         * Create a row representing a tuple.
         * 
         * @param tuple
         */
        protected TupleRow(Object id, Tuple tuple) {
            super(id);
            this.tuple = tuple;
        }

        public Tuple getTuple() {
            return tuple;
        }

        @Override
        public boolean isEditable(Object value, int col) {
            // The base row rule is checked first; after that only Tuple values can be editable.
            if (super.isEditable(value, col)) {
                return true;
            }
            if (value instanceof Tuple) {
                Dataset dataset = tuple.getDataset();
                Tuple other = (Tuple) value;
                // The first cell descriptor common to both tuples decides.
                Iterable<?> descriptors = CellDescriptorUtil.getCommonCellDescriptors(GridTableModel.this.adapterFactory, dataset, other, tuple);
                for (Object descriptor : descriptors) {
                    return ((CellDescriptor) descriptor).isEditable();
                }
            }
            // Also reached when the two tuples share no cell descriptor.
            return false;
        }

        /**
         * The model argument is ignored; the row value is always the tuple.
         */
        public Object getRowValue(RowModel model) {
            return tuple;
        }

        protected TableCellRenderer createRenderer(RendererFactory rendererFactory) {
            return GridTableModel.this.createCellRenderer(this, rendererFactory);
        }

        protected TableCellRenderer createFallbackRenderer(RendererFactory rendererFactory) {
            return GridTableModel.this.createDefaultRenderer(this, rendererFactory);
        }

        protected TableCellEditor createEditor(RendererFactory rendererFactory) {
            TableCellEditor editor = GridTableModel.this.createCellEditor(this, rendererFactory);
            // Only RowCellEditors get the two-click start; other editors keep their own setting.
            if (editor instanceof TableRowSupport.RowCellEditor) {
                ((TableRowSupport.RowCellEditor) editor).setClickCountToEdit(2);
            }
            return editor;
        }
    }
    
    /**
     * Custom Cell Editor which only allows editing if there is already a value in a cell.
     */
    public class NonNullCellEditor extends TableRowSupport.RowCellEditor {
        private static final long serialVersionUID = 6384615163517250195L;
        
        public NonNullCellEditor(TableRowSupport.Row row, RendererFactory rendererFactory) {
            super(row, rendererFactory);
        }

        @Override
        protected boolean canEdit(JTable table, int row, int column) {
            // Works on the table's view coordinates; an empty cell is never editable, whatever
            // super allows.
            if (table.getValueAt(row, column) == null) {
                return false;
            } else {
                return super.canEdit(table, row, column);
            }
        }
    }
}
