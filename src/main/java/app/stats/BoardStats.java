package app.stats;

/**
 * How many times the fun (emoji) board was opened.
 */
public class BoardStats {
    public static int openCount = 0;

    public static void recordOpen() {
        ++openCount;
    }
}
