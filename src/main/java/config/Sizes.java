package config;

/**
 * Fixed sizes shared by the geometry buffers.
 */
public final class Sizes {
    /** Length of the per-item value arrays (as many as a polygon has vertices at most). */
    public static final int maxCount = 8;

    private Sizes() {
    }
}
