package com.bralerix.widget.swipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the rows of a list slide sideways to uncover the actions behind them: a row's swipe view
 * follows the finger up to its swipe distance and stays open there; mode 1 slides right, mode 2
 * left. The row is never removed by the swipe itself.
 */
public class SwipeHelper extends ItemTouchHelper.Callback {

    /** A row that can slide: the part that moves, the part that takes clicks, how far it goes. */
    public interface SwipeViewHolder {
        View getSwipeView();

        View getClickView();

        float getSwipeDistance();
    }

    private int swipeMode = 2;

    public void setSwipeMode(int mode) {
        swipeMode = mode;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SwipeViewHolder)) {
            return 0;
        }
        return makeMovementFlags(0, swipeMode == 1 ? ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder holder) {
        return Float.MAX_VALUE;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder holder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        if (!(holder instanceof SwipeViewHolder)) {
            return;
        }
        SwipeViewHolder row = (SwipeViewHolder) holder;
        float max = row.getSwipeDistance();
        float x = Math.max(-max, Math.min(max, dX));
        if (isCurrentlyActive) {
            row.getSwipeView().setTranslationX(x);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        // the row stays where the finger left it (open or closed)
    }
}
