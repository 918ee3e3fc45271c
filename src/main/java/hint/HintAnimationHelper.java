package hint;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.graphics.PrefsStore;
import base.AppContextHolder;

/**
 * The hint animation of the keyboard's emoji key (code -11): 24 frames (drawable key_hint_frame_1
 * to key_hint_frame_24) that play over the key's icon the first time it is drawn. Once an
 * animation has finished it does not play again.
 */
public final class HintAnimationHelper {
    private static final String PREF_HINT_SHOWN = "key_hint_animation_shown";

    private static boolean started;

    private HintAnimationHelper() {
    }

    public static boolean isHintEnabled() {
        return !PrefsStore.getBoolean(AppContextHolder.getInstance().getContext(), PREF_HINT_SHOWN);
    }

    public static boolean isHintStarted() {
        return started;
    }

    public static void onHintStarted() {
        started = true;
    }

    public static void onHintFinished() {
        PrefsStore.putBoolean(AppContextHolder.getInstance().getContext(), PREF_HINT_SHOWN, true);
    }

    /** Frame 1 to 24 of the animation. */
    public static Drawable getFrame(int frame) {
        Context context = AppContextHolder.getInstance().getContext();
        int id = context.getResources().getIdentifier("key_hint_frame_" + frame, "drawable", context.getPackageName());
        return context.getResources().getDrawable(id);
    }
}
