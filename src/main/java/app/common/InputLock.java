package app.common;

/**
 * While locked, the input logic drops the results it would hand to the keyboard (suggestions,
 * switches, option selection) except the few it always handles.
 */
public final class InputLock {
    private static volatile boolean locked;

    private InputLock() {
    }

    public static boolean isLocked() {
        return locked;
    }
}
