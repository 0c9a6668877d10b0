/*
 * Builds the table EMF package when its classes load. Literals creates each EClass and its
 * features in declaration order and records a constructor for each class. Its static block then
 * names the package and installs a factory that uses those constructors. Reading eINSTANCE or any
 * literal loads Literals and so completes the package. The typed classes pass these literals to
 * their superclass constructors.
 */
package net.dalvavo.table;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.dalvavo.dd.di.Diagram;
import net.dalvavo.notation.TableView;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The one EMF package of the diagram and grid model, built at run time. Its factory creates the
 * typed classes, so model files load into them.
 */
public final class TablePackage {

    /**
     * Set as the package's nsURI in the static block of Literals.
     */
    public static final String eNS_URI = "http://www.dalvavo.net/table";

    /**
     * Reading DIAGRAM loads Literals; type() put DIAGRAM into PACKAGE's classifiers, so this is
     * PACKAGE.
     */
    public static final EPackage eINSTANCE = Literals.DIAGRAM.getEPackage();

    private TablePackage() {
    }

    public static final class Literals {
        /**
         * ECORE, PACKAGE and TYPES must stay above the EClass fields, because static initializers
         * run in text order and type() would otherwise find them null.
         */
        private static final EcoreFactory ECORE = EcoreFactory.eINSTANCE;
        private static final EPackage PACKAGE = ECORE.createEPackage();
        private static final Map<EClass, Supplier<EObject>> TYPES = new HashMap<>();

        public static final EClass DIAGRAM = type("Diagram", Diagram::new);
        /**
         * TableView's supertype is Diagram, so it inherits the name and font attributes.
         */
        public static final EClass TABLE_VIEW = type("TableView", TableView::new, DIAGRAM);
        public static final EClass TABLE = type("Table", Table::new);
        public static final EClass DATASET = type("Dataset", Dataset::new);
        public static final EClass CELL_DESCRIPTOR = type("CellDescriptor", CellDescriptor::new);
        public static final EClass TUPLE = type("Tuple", Tuple::new);
        public static final EClass GRID = type("Grid", Grid::new);

        public static final EAttribute DIAGRAM__NAME = attribute(DIAGRAM, "name", EcorePackage.Literals.ESTRING);
        public static final EAttribute DIAGRAM__FONT = attribute(DIAGRAM, "font", EcorePackage.Literals.ESTRING);
        /**
         * The table reference is a containment, so a TableView owns its table.
         */
        public static final EReference TABLE_VIEW__TABLE = reference(TABLE_VIEW, "table", TABLE, false, true);
        public static final EReference TABLE__ROWS = reference(TABLE, "rows", DATASET, false, true);
        public static final EReference TABLE__COLUMNS = reference(TABLE, "columns", DATASET, false, true);
        /**
         * Elements are any EObject, many-valued and not contained, so a dataset lists objects
         * owned elsewhere.
         */
        public static final EReference DATASET__ELEMENTS = reference(DATASET, "elements", EcorePackage.Literals.EOBJECT, true, false);
        /**
         * Unlike elements, cell descriptors are contained by their dataset.
         */
        public static final EReference DATASET__CELL_DESCRIPTORS = reference(DATASET, "cellDescriptors", CELL_DESCRIPTOR, true, true);
        /**
         * Points at a feature from another package, such as Ecore's own, without containing it.
         */
        public static final EReference CELL_DESCRIPTOR__FEATURE = reference(CELL_DESCRIPTOR, "feature", EcorePackage.Literals.ESTRUCTURAL_FEATURE, false, false);
        public static final EAttribute CELL_DESCRIPTOR__EDITABLE = attribute(CELL_DESCRIPTOR, "editable", EcorePackage.Literals.EBOOLEAN);
        public static final EReference TUPLE__DATASET = reference(TUPLE, "dataset", DATASET, false, false);
        public static final EReference TUPLE__ELEMENT = reference(TUPLE, "element", EcorePackage.Literals.EOBJECT, false, false);
        /**
         * A grid only refers to its table, while its tuple lists are containments.
         */
        public static final EReference GRID__TABLE = reference(GRID, "table", TABLE, false, false);
        public static final EReference GRID__TUPLES = reference(GRID, "tuples", TUPLE, true, true);
        public static final EReference GRID__COLUMNS = reference(GRID, "columns", TUPLE, true, true);

        static {
            PACKAGE.setName("table");
            PACKAGE.setNsPrefix("table");
            PACKAGE.setNsURI(eNS_URI);
            // The factory is installed after every field has been built; it creates the typed
            // class for each class recorded in TYPES and falls back to EFactoryImpl's default for
            // any other class.
            PACKAGE.setEFactoryInstance(new EFactoryImpl() {
                @Override
                public EObject create(EClass eClass) {
                    Supplier<EObject> type = TYPES.get(eClass);
                    return type != null ? type.get() : super.create(eClass);
                }
            });
        }

        private Literals() {
        }

        /**
         * Each class is added to the package and recorded with its constructor, along with any
         * supertypes given.
         */
        private static EClass type(String name, Supplier<EObject> type, EClass... superTypes) {
            EClass eClass = ECORE.createEClass();
            eClass.setName(name);
            eClass.getESuperTypes().addAll(Arrays.asList(superTypes));
            PACKAGE.getEClassifiers().add(eClass);
            TYPES.put(eClass, type);
            return eClass;
        }

        private static EAttribute attribute(EClass owner, String name, EClassifier type) {
            return feature(owner, ECORE.createEAttribute(), name, type, false);
        }

        /**
         * Containment is set after the shared feature set-up has attached the reference to its
         * owner.
         */
        private static EReference reference(EClass owner, String name, EClass type, boolean many, boolean containment) {
            EReference reference = feature(owner, ECORE.createEReference(), name, type, many);
            reference.setContainment(containment);
            return reference;
        }

        private static <T extends EStructuralFeature> T feature(EClass owner, T feature, String name, EClassifier type, boolean many) {
            feature.setName(name);
            feature.setEType(type);
            // An upper bound of -1 is EMF's unbounded multiplicity, and the lower bound stays at
            // its default of 0.
            feature.setUpperBound(many ? -1 : 1);
            owner.getEStructuralFeatures().add(feature);
            return feature;
        }
    }
}
