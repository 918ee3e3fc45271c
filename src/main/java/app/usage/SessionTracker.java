/*
 * Base for keyboard panel trackers: start builds analytics extras and logs a "<track name>_show"
 * event, while subclasses supply the track name, stop and load handling. Subclasses that override
 * start call super.start so the shared extras and show event still apply.
 */
package app.usage;

import app.common.Analytics;
import app.event.ActivityTracker;
import app.feature.FeatureConfigManager;
import app.talriza.GifSourceManager;

public abstract class SessionTracker {

    public void start() {
        ActivityTracker.TrackExtras logValue = ActivityTracker.newExtras();
        if ("keyboard_gif".equals(getTrackName())) {
            logValue.put("gif_api_source", GifSourceManager.getInstance().getMode().name());
        }
        // The package is added only when the p_open feature value is "1"; the value defaults to
        // "0" when unset.
        if ("keyboard_emoji".equals(getTrackName()) && "1".equals(FeatureConfigManager.getInstance().getString("p_open", "0"))) {
            logValue.put("p", ActivityTracker.currentPackage);
        }
        // the emoji tracker does not report a show event
        if (!"keyboard_emoji".equals(getTrackName())) {
            Analytics.getInstance().logEventWithFlags(getTrackName() + "_show", logValue.getBundle(), 2);
        }
    }

    public abstract void stop();

    public void endSession(int id) {
    }

    public abstract void onItemLoaded(int count, String loadType, boolean fullyLoaded);

    protected abstract String getTrackName();
}
