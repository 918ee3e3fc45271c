package flags;

/**
 * Switch of the rnn (DLEngine) suggestions, set from the engine settings.
 */
public final class RnnFlags {
    private static volatile boolean enabled;

    private RnnFlags() {
    }

    public static void setEnabled(boolean enabled) {
        RnnFlags.enabled = enabled;
    }
}
