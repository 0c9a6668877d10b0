package common;

import app.OsInfo;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public final class KeyUtils {

    private KeyUtils() {
    }

    /** Whether the platform's menu shortcut key (Command on macOS, else Ctrl) is down. */
    public static boolean isShortcutKeyDown(KeyEvent e) {
        // getModifiersEx reports extended masks, so the *_DOWN_MASK constants are the ones that
        // match.
        return (e.getModifiersEx() & (OsInfo.isMac() ? InputEvent.META_DOWN_MASK : InputEvent.CTRL_DOWN_MASK)) != 0;
    }
}
