/*
 * Decides whether a scrollable view shows its last content: RecyclerView by the last completely
 * visible item and HorizontalScrollView by the width still to the right. Any other view counts as
 * at the end.
 */
package app.ui.scroll;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ScrollEndDetector implements ScrollEndChecker {

    @Override
    public boolean isAtEnd(View view) {

        if (view instanceof RecyclerView) {
            return isRecyclerAtEnd((RecyclerView) view);
        } else if (view instanceof HorizontalScrollView) {
            // Example: a 2000px child scrolled by 1000 leaves 1000, which fits in a 1080px
            // viewport, so the view is at the end.
            int viewportWidth = view.getMeasuredWidth();
            int remainingWidth = ((HorizontalScrollView) view).getChildAt(0).getMeasuredWidth()
                    - view.getScrollX();
            return remainingWidth <= viewportWidth;
        }
        return true;
    }

    private boolean isRecyclerAtEnd(RecyclerView recyclerView) {
        final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // A missing adapter or an empty list counts as not at the end, which also keeps
        // NO_POSITION from matching index -1.
        if (adapter == null || adapter.getItemCount() == 0) return false;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        int lastPosition = RecyclerView.NO_POSITION;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Each span reports its own last fully visible position; the largest one is used, so
            // [7, 9] gives 9.
            int[] visibleLastPositions = new int[staggeredLayoutManager.getSpanCount()];
            staggeredLayoutManager.findLastCompletelyVisibleItemPositions(visibleLastPositions);
            lastPosition = visibleLastPositions[0];
            for (int i : visibleLastPositions) {
                if (i > lastPosition) {
                    lastPosition = i;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager ||
                layoutManager instanceof GridLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        } else {
            // Any other layout manager is rejected with an exception rather than given a default
            // answer.
            throw new IllegalArgumentException("still not support other LayoutManager");
        }
        // True only when the final item is fully visible: with 10 items, lastPosition must be 9.
        return lastPosition == adapter.getItemCount() - 1;
    }
}
