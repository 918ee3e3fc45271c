package com.bralerix.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager whose list does not scroll by itself (it sits inside a scrolling parent, which
 * scrolls it as a whole).
 */
public class NoneScrollGridLayoutManager extends GridLayoutManager {

    private boolean mScrollEnabled;

    public NoneScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /** Lets the list scroll by itself after all (off by default). */
    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollEnabled && super.canScrollHorizontally();
    }
}
