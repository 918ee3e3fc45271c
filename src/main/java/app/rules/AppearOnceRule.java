/*
 * Skin provider whose availability depends on a count stored in PrefsStore under its own key. load
 * clears the key so the rule becomes available, and onReset advances the count.
 */
package app.rules;

import android.content.Context;

import app.graphics.PrefsStore;
import app.skin.SkinProvider;

/**
 * 计数为 0 时可用，计数在 0 和 1 之间交替
 */
public class AppearOnceRule extends SkinProvider {
    private String ruleKey = "appear_once other_time";

    public AppearOnceRule(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return PrefsStore.getIntOrDefault(context, ruleKey, 0) == 0;
    }

    @Override
    public void load() {
        PrefsStore.remove(context, ruleKey);
    }

    @Override
    public void onReset() {
        int count = PrefsStore.getIntOrDefault(context, ruleKey, 0);
        int nextCount = 0;
        // 0 becomes 1 and the rule is unavailable, while 1 returns to 0; negative counts step up
        // by one.
        if (count < 1) {
            nextCount = count + 1;
        }
        PrefsStore.putInt(context, ruleKey, nextCount);
    }

}
