package engine;

/**
 * Switches of the suggestion engines. Words are learned from typing while the primary engine is
 * on.
 */
public final class EngineFlags {
    private static volatile boolean primaryEnabled = true;
    private static volatile boolean secondaryEnabled;

    private EngineFlags() {
    }

    public static void setPrimaryEnabled(boolean enabled) {
        primaryEnabled = enabled;
    }

    public static void setSecondaryEnabled(boolean enabled) {
        secondaryEnabled = enabled;
    }

    public static boolean isLearningEnabled() {
        return primaryEnabled;
    }
}
