/*
 * Holds localized export messages; the static block fills the public static fields from the named
 * bundle when the class is first loaded.
 */
package app.table.ui;

import org.eclipse.osgi.util.NLS;

public class ExportMessages extends NLS {

    private static final String BUNDLE_NAME = "net.dalvavo.table.ui.messages"; //$NON-NLS-1$

    public static String table_excel_export_can_not_write_file_message;

    static {
        NlsSupport.initializeMessages(BUNDLE_NAME, ExportMessages.class, "net.dalvavo.table.ui");
    }

    private ExportMessages() {
    }
}
