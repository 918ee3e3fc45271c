package app.stats;

/**
 * How many GIF shares the keyboard made in this process.
 */
public class ShareStats {
    public static int shareCount = 0;

    public static void onShare() {
        ++shareCount;
    }
}
