package com.bralerix.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager whose list does not scroll by itself (it sits inside a scrolling parent, which
 * scrolls it as a whole).
 */
public class NoneScrollGridLayoutManager extends GridLayoutManager {

    public NoneScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /** Scrolling is off until enabled here. */
    private boolean scrollEnabled = false;

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
