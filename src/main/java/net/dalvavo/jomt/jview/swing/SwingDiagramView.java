/*
 * Base of diagram views shown in a Swing internal frame. Subclasses supply set-up, icon, font,
 * title, editing and removal, and they fill in the frame, the TableEditor viewer and the printer
 * held here. As a mouse adapter, it stops editing on every press it receives.
 */
package net.dalvavo.jomt.jview.swing;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;

import net.dalvavo.dd.di.Diagram;
import net.dalvavo.golf.model.ModelElement;
import net.dalvavo.golf.widget.ContainerWidget;
import net.dalvavo.golf.widget.FrameWidget;
import net.dalvavo.golf.widget.IconWidget;
import net.dalvavo.jomt.jview.TableEditor;

import app.SwingFrameWidget;

/**
 * A diagram view shown in an internal frame. A press on the view stops editing.
 */
public abstract class SwingDiagramView extends MouseAdapter {
    /**
     * Must be set by a subclass before initFrame runs.
     */
    protected JInternalFrame frame;
    protected TableEditor viewer;
    /**
     * getPrinter returns null until a subclass sets this.
     */
    protected SwingDiagramPrinter printer;

    public abstract IconWidget createIconWidget();

    public abstract void initialize(Diagram diagram, ContainerWidget context);

    public abstract void updateFont(ModelElement modelObject);

    public abstract void stopEditing();

    public abstract void remove();

    public abstract void updateTitle(String name, String namespace);

    public SwingDiagramPrinter getPrinter() {
        return printer;
    }

    /** A new internal frame inside the context's component. */
    protected FrameWidget createFrameWidget(ContainerWidget context, boolean closable) {
        // The frame has an empty title, can be resized, maximized and iconified, and can be closed
        // only when the caller asks for it.
        JInternalFrame internalFrame = new JInternalFrame("", true, closable, true, true);
        ((Container) context.getComponent()).add(internalFrame);
        return new SwingFrameWidget(internalFrame);
    }

    protected void initFrame() {
        // Swing internal frames start hidden, so the frame shows only after this call.
        frame.setVisible(true);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        stopEditing();
    }
}
