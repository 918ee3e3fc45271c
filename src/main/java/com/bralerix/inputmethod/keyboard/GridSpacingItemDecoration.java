/*
 * Gives RecyclerView grid items offsets so that neighbouring cells are `spacing` pixels apart.
 * Each horizontal gap is split between its two cells so that every column loses the same width.
 * With includeEdge, the outer left, right and top edges also get `spacing`.
 */
package com.bralerix.inputmethod.keyboard;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 封装了RecyclerView的间隔信息
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean includeEdge;


    public GridSpacingItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // The cast fails if the layout manager is not a GridLayoutManager. The column is computed
        // from position % spanCount, which assumes every item fills one span.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // A view without an adapter position (for example one being removed) gets zero offsets.
        if (position >= 0) {
            int column = position % spanCount; // item column
            if (includeEdge) {
                // With spacing 12 and 3 spans, columns get left/right 12/4, 8/8 and 4/12. Every
                // gap sums to 12, and each cell loses 16 in total.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spacing 12 and 3 spans, columns get 0/8, 4/4 and 8/0, leaving the outer
                // edges flush.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
