package com.bralerix.ui;

import app.common.Analytics;
import app.event.ActivityTracker;

/**
 * Show events of the online emoji and font lists, one per item bound (key: the item's key; flags:
 * the analytics flags of the event).
 */
public class EmojiTracker {

    public static void track(String key, int flags) {
        log("emoji_online_item_show", key, flags);
    }

    public static void trackFontShow(String key, int flags) {
        log("font_online_item_show", key, flags);
    }

    private static void log(String event, String key, int flags) {
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        extras.put("key", key);
        Analytics.getInstance().logEventWithFlags(event, extras.getBundle(), flags);
    }
}
