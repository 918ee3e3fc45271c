// Stand-in for the Google Mobile Ads SDK (v20+ API), which no registry here serves. Not the SDK:
// keeps a log of what the app asked of the ad stand-ins (loads, shows, initialisation), and their fill: every load
// fills at once unless a test has set no fill, when each load fails with AdMob's no-fill error.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class StandInAdLog {
    private static final List<String> EVENTS = new ArrayList<>();
    private static boolean noFill;

    private StandInAdLog() {
    }

    public static synchronized void record(String event) {
        EVENTS.add(event);
    }

    public static synchronized List<String> events() {
        return new ArrayList<>(EVENTS);
    }

    public static synchronized void clear() {
        EVENTS.clear();
    }

    public static synchronized void setNoFill(boolean on) {
        noFill = on;
    }

    public static synchronized boolean isNoFill() {
        return noFill;
    }
}
