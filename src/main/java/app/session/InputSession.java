package app.session;

import android.os.SystemClock;

/**
 * One typing session: from the first use after the keyboard window showed to the moment it
 * hides (end). The length of the last ended session stays readable until the next one ends.
 */
public class InputSession {
    private static final InputSession instance = new InputSession();

    private long startTime = -1;
    private long lastDuration;

    public static InputSession getInstance() {
        if (instance.startTime < 0) {
            instance.startTime = SystemClock.elapsedRealtime();
        }
        return instance;
    }

    public void end() {
        lastDuration = SystemClock.elapsedRealtime() - startTime;
        startTime = -1;
    }
}
