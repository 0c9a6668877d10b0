/*
 * Modes for label text; TableRowSupport always passes DEFAULT, the only constant.
 */
package app.table.ui;

public enum LabelMode {
    DEFAULT
}
