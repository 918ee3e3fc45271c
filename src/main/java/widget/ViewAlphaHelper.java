package widget;

import android.view.View;

/**
 * Dims a suggestion view that has nothing to offer: an enabled view is drawn opaque, a disabled
 * one (no text) with the given alpha. pos is the view's slot in the strip.
 */
public final class ViewAlphaHelper {

    private ViewAlphaHelper() {
    }

    public static void applyAlpha(View view, int pos, float disabledAlpha) {
        view.setAlpha(view.isEnabled() ? 1f : disabledAlpha);
    }
}
