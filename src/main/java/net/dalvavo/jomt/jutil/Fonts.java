/*
 * Holds one plain Dialog font of size 12, created once and returned on every call.
 */
package net.dalvavo.jomt.jutil;

import java.awt.Font;

public final class Fonts {
    private static final Font DEFAULT_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);

    private Fonts() {
    }

    public static Font getDefaultFont() {
        return DEFAULT_FONT;
    }
}
