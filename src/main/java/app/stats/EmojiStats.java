package app.stats;

/**
 * Emoji panel session counters: how many sessions ended and their total time, in ms.
 */
public class EmojiStats {
    public static int sessionCount = 0;
    public static long totalSessionTime = 0;

    public static void reportSessionTime(long timeSpent) {
        ++sessionCount;
        totalSessionTime += timeSpent;
    }
}
