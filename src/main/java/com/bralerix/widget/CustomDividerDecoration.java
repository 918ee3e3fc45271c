/*
 * Draws dividers between list rows. getItemOffsets reserves mHeight pixels under each row that
 * isLast rejects, and onDraw paints that gap with mPaint, so the spacing and the painted line
 * follow the same test.
 */
package com.bralerix.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal line of the given color and height (px) under every row but the last.
 */
public class CustomDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public CustomDividerDecoration(@ColorInt int color, int height) {
        mPaint.setColor(color);
        mHeight = height;
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // Also counts as last when there is no adapter or the view has no adapter position, as for
        // a row being removed, so such views get no gap. With 5 items, positions 0 to 3 get a
        // divider and 4 does not.
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : mHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Lines run between the parent's horizontal padding, starting at each row's bottom edge,
        // in the space the offsets left.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            int top = child.getBottom();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
