package app.session;

import android.content.Context;
import android.os.SystemClock;

import app.graphics.PrefsStore;

/**
 * Adds up how long the keyboard has been shown, in the app's preferences ("keyboard_shown_ms"):
 * start when the window shows, stop when it hides.
 */
public class SessionTimer {
    private static final String PREF_TOTAL = "keyboard_shown_ms";

    private static Context context;
    private static long startTime = -1;

    public static void start(Context ctx) {
        context = ctx.getApplicationContext();
        startTime = SystemClock.elapsedRealtime();
    }

    public static void stop() {
        if (startTime < 0 || context == null) {
            return;
        }
        long total = PrefsStore.getLongOrDefault(context, PREF_TOTAL, 0L);
        PrefsStore.putLong(context, PREF_TOTAL, total + SystemClock.elapsedRealtime() - startTime);
        startTime = -1;
    }
}
