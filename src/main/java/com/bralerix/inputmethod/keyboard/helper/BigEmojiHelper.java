/*
 * Gates a big-emoji feature and logs its use to analytics. isBigEmojiEnabled reads the "big_emoji"
 * feature config value once and caches the result in a static Boolean. isBigEmojiInputAllowed
 * reads that cache directly, so it returns false until isBigEmojiEnabled has run at least once.
 * requestBigEmoji posts a fetch event on the default EventBus. The remaining methods log events
 * whose names are built from the static name prefixes.
 */
package com.bralerix.inputmethod.keyboard.helper;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.BigEmojiEntity;

import app.common.Analytics;
import base.AppContextHolder;
import app.feature.FeatureConfigManager;
import app.event2.EventMessage;
import app.drawing.FunItem;
import app.graphics.PrefsStore;
import textutil.InputTypeUtils;
import app.event.ActivityTracker;

import org.greenrobot.eventbus.EventBus;

public class BigEmojiHelper {

    private static String bigEmojiName = "big_emoji";
    private static String barName = "big_emoji_bar";
    private static String switchName = "big_emoji_switch";
    private static String interfaceName = "bigemoji_interface";
    private static String requestSuffix = "request";
    private static String returnSuffix = "return";
    /**
     * Three states: null means the config has not been read yet; true or false is the cached
     * answer.
     */
    private static Boolean bigEmojiEnabled = null;

    public static boolean isBigEmojiEnabled() {
        if (bigEmojiEnabled == null) {
            String value = FeatureConfigManager.getInstance().getString("big_emoji", "0");
            // Any integer above zero enables the feature: "2" gives true, while "0" or "-1" give
            // false. A non-numeric value throws NumberFormatException before the assignment, so
            // the cache stays null and the next call reads the config again.
            bigEmojiEnabled = Integer.parseInt(value) > 0;
        }
        return bigEmojiEnabled;
    }

    public static void requestBigEmoji(FunItem item) {
        // A null item still posts the event, with a null payload.
        String packageName = item != null ? item.getIconKey() : null;
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FETCH_BIG_EMOJI, packageName));
    }

    public static boolean isBigEmojiInputAllowed() {
        // This reads the cached field without filling it, so it depends on an earlier
        // isBigEmojiEnabled call.
        if (bigEmojiEnabled != null && bigEmojiEnabled) {
            EditorInfo attribute = LatinIME.getInstance().getCurrentInputEditorInfo();
            if (attribute == null) {
                return false;
            }
            // The keyboard's own apps always allow big emoji
            if ("com.emoji.coolkeyboard".equals(attribute.packageName) || "com.emoji.coolkeyboard.debug".equals(attribute.packageName)
                    || "kika.emoji.keyboard.teclados.clavier.debug".equals(attribute.packageName)
                    || "kika.emoji.keyboard.teclados.clavier".equals(attribute.packageName)) {
                return true;
            }
            // Any other editor qualifies only when its IME action is search.
            return EditorInfo.IME_ACTION_SEARCH == InputTypeUtils.getImeAction(attribute);
        }

        return false;
    }

    public static void showBigEmojiBar() {
        Analytics.getInstance().logEvent(barName + "_show",
                2);
    }

    public static void sendBigEmojiRequest() {
        Analytics.getInstance().logEvent(interfaceName + "_" + requestSuffix,
                2);
    }

    public static void reportType(String type) {
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        extras.put("type", type);
        // The logged name is "bigemoji_interface_return", with the given type as an extra.
        Analytics.getInstance().logEventWithFlags(interfaceName + "_" + returnSuffix, extras.getBundle(),
                2);
    }

    public static void sendEmojiSelected(BigEmojiEntity.BigEmojiData bigEmojiData) {
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        if (bigEmojiData != null) {
            extras.put("id", bigEmojiData.big_emoji_id);
            extras.put("emojiunicode", bigEmojiData.big_emoji_unicode);
        }
        Analytics.getInstance().logEventWithFlags(bigEmojiName + "_" + "send",
                extras.getBundle(),
                2);

    }

    public static void reportSwitchState() {
        Context context = AppContextHolder.getInstance().getContext();
        boolean fetchTopPositionState = PrefsStore.getBooleanOrDefault(context, "key_fun_top_switch_state", true);
        // The mapping is inverted: a stored true is reported as "close". Because the default is
        // true, an unset preference also reports "close".
        String state = fetchTopPositionState ? "close" : "open";

        Analytics.getInstance().logEvent(switchName + "_" + state,
                2);
    }
}
