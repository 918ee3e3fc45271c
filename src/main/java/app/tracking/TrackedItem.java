package app.tracking;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view registered for tracking; the view is held weakly, so a gone view reads as null.
 */
public class TrackedItem {

    private final WeakReference<View> view;

    public TrackedItem(View view) {
        this.view = new WeakReference<>(view);
    }

    public View getView() {
        return view.get();
    }
}
