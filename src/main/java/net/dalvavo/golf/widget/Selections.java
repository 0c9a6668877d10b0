/*
 * Gives one shared empty selection, built once from an empty immutable list.
 */
package net.dalvavo.golf.widget;

import java.util.List;

public final class Selections {
    private static final Selection EMPTY = new Selection(List.of());

    private Selections() {
    }

    public static Selection empty() {
        return EMPTY;
    }
}
