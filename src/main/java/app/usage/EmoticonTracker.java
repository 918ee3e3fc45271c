/*
 * Tracks the emoticon panel. The shared start logs its show event, stop and item loads record
 * nothing, and reportSend logs the text of each sent emoticon as an analytics event.
 */
package app.usage;

import app.common.Analytics;
import app.event.ActivityTracker;

import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;

public class EmoticonTracker extends SessionTracker {
    @Override
    protected String getTrackName() {
        return "keyboard_emoticon";
    }

    @Override
    public void stop() {
    }

    @Override
    public void onItemLoaded(int count, String loadType, boolean fullyLoaded) {
    }

    public void reportSend(FunItemModel item) {
        String content = item.dataItem.getString();
        ActivityTracker.TrackExtras msg = ActivityTracker.newExtras();
        msg.put("content", content);
        Analytics.getInstance().logEventWithFlags("keyboard_emoticon_send", msg.getBundle(), 2);
    }
}
