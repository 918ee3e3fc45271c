package app.common;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds analytics events recorded while the keyboard works and sends them in one go when the
 * keyboard starts again (flush), so typing itself never waits on the analytics call.
 */
public class CommonTracker {
    private static final CommonTracker instance = new CommonTracker();

    private final List<String> names = new ArrayList<>();
    private final List<Bundle> extras = new ArrayList<>();

    public static CommonTracker getInstance() {
        return instance;
    }

    public synchronized void track(String name, Bundle data) {
        names.add(name);
        extras.add(data);
    }

    public synchronized void flush() {
        for (int i = 0; i < names.size(); i++) {
            Analytics.getInstance().logEventWithFlags(names.get(i), extras.get(i), 2);
        }
        names.clear();
        extras.clear();
    }
}
