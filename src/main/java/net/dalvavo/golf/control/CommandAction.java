/*
 * Swing action whose name looks up a Runnable in a shared, concurrent registry each time it is
 * performed, so a command may be registered after the action exists.
 */
package net.dalvavo.golf.control;

import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** An action named by a command; performing it runs the command registered under that name. */
public class CommandAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(CommandAction.class);
    public static final Map<String, Runnable> COMMANDS = new ConcurrentHashMap<>();

    public CommandAction(String command) {
        super(command);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String name = (String) getValue(NAME);
        // A name with no registered command is logged as a warning instead of failing.
        Runnable command = COMMANDS.get(name);
        if (command == null) {
            LOG.warn("Unknown command: {}", name);
        } else {
            command.run();
        }
    }
}
