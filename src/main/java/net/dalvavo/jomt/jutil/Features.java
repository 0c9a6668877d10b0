/*
 * Reads the diagram.editor.hyperlink flag from the shared user preferences on every call, so
 * changes to that preference show up at once.
 */
package net.dalvavo.jomt.jutil;

import app.UserPreferences;

public final class Features {

    private Features() {
    }

    public static boolean isHyperlinkEnabled() {
        return UserPreferences.shared.getBoolean("diagram.editor.hyperlink");
    }
}
