/*
 * Skin provider that is available only while the count under its own PrefsStore key is 0; load
 * clears the key and onReset advances the count.
 */
package app.rules;

import android.content.Context;

import app.graphics.PrefsStore;
import app.skin.SkinProvider;

/**
 * 计数为 0 时可用，计数在 0、1、2 之间循环
 */
public class AppearTwiceRule extends SkinProvider {
    private String ruleKey = "appear_once two_times";

    public AppearTwiceRule(Context context) {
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
        // 0 goes to 1 and then 2, and 2 wraps back to 0; -1 also resets to 0.
        if (count != -1 && count != 2) nextCount = count + 1;
        PrefsStore.putInt(context, ruleKey, nextCount);
    }

}
