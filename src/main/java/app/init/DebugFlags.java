/*
 * Holds one constant flag, DISABLED, fixed at false.
 */
package app.init;

public final class DebugFlags {

    public static final Boolean DISABLED = false;

}
