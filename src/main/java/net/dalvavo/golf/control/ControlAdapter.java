/*
 * Combined mouse and key listener whose methods all do nothing, so subclasses override only the
 * events they need.
 */
package net.dalvavo.golf.control;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;

/** Key and mouse listener with empty defaults. */
public class ControlAdapter extends MouseAdapter implements KeyListener {

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }
}
