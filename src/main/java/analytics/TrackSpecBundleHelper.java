package analytics;

/**
 * Whether the theme try screen is in the foreground (set by the screen in onStart / onStop).
 */
public class TrackSpecBundleHelper {

    private static volatile boolean sInThemeTry;

    public static void setInThemeTry(boolean inThemeTry) {
        sInThemeTry = inThemeTry;
    }

    public static boolean isInThemeTry() {
        return sInThemeTry;
    }
}
