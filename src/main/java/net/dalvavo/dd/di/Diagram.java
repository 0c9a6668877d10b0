/*
 * Dynamic EMF object of the table package's diagram class, reading its features reflectively
 * through eGet. As diagram properties it answers every key with the font URI of the diagram it is
 * given.
 */
package net.dalvavo.dd.di;

import app.DiagramProperties;

import net.dalvavo.table.TablePackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class Diagram extends MinimalEObjectImpl.Container.Dynamic implements DiagramProperties {

    public Diagram() {
        this(TablePackage.Literals.DIAGRAM);
    }

    protected Diagram(EClass eClass) {
        super(eClass);
    }

    public String getName() {
        return (String) eGet(TablePackage.Literals.DIAGRAM__NAME);
    }

    /** The font is a font file URI, or null when unset. */
    @Override
    public Object getProperty(Diagram diagram, Key key) {
        String font = (String) diagram.eGet(TablePackage.Literals.DIAGRAM__FONT);
        // An unset font gives null instead of a URI.
        return font == null ? null : URI.createURI(font);
    }
}
