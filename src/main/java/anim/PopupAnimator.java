package anim;

import android.view.View;

/**
 * Entrance animation of the keyboard's small popups: the view fades in.
 */
public final class PopupAnimator {

    private static final PopupAnimator INSTANCE = new PopupAnimator();

    private PopupAnimator() {
    }

    public static PopupAnimator getInstance() {
        return INSTANCE;
    }

    /** Fades view from transparent to opaque over duration ms, after delay ms. */
    public void animateIn(View view, long delay, long duration) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.animate().alpha(1f).setStartDelay(delay).setDuration(duration).start();
    }
}
