/*
 * Creates a SwipeHelper, attaches it to the list through an ItemTouchHelper, and returns it so the
 * caller can choose a swipe mode.
 */
package com.bralerix.widget.swipe;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Puts sliding rows (SwipeHelper) on a list. */
public final class SwipeSupport {

    private SwipeSupport() {
    }

    public static SwipeHelper attach(RecyclerView recyclerView) {
        SwipeHelper helper = new SwipeHelper();
        new ItemTouchHelper(helper).attachToRecyclerView(recyclerView);
        return helper;
    }
}
