/*
 * Tab strip laid out in one horizontal, non-reversed line. Selecting a tab tells the
 * IndicatorAdapter which tab is current, then smoothly scrolls to it.
 */
package com.bralerix.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal row of tabs backed by an IndicatorAdapter; setCurrentItem highlights a tab and
 * scrolls it into view.
 */
public class RecyclerViewIndicator extends RecyclerView {

    public RecyclerViewIndicator(Context context) {
        this(context, null);
    }

    public RecyclerViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setCurrentItem(int position) {
        Adapter<?> adapter = getAdapter();
        // Ignores adapters of other types and positions out of range; with five tabs, position 5
        // does nothing.
        if (adapter instanceof IndicatorAdapter && position >= 0 && position < adapter.getItemCount()) {
            ((IndicatorAdapter<?>) adapter).setCurrentItem(position);
            smoothScrollToPosition(position);
        }
    }
}
