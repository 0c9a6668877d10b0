/*
 * Tells whether the JVM runs on macOS, from an os.name property that starts with "mac".
 */
package app;

public final class OsInfo {

    private OsInfo() {
    }

    public static boolean isMac() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }
}
