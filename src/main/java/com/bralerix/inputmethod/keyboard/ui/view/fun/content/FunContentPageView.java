/*
 * Builds its four layers in code in one FrameLayout, where later children draw over earlier ones:
 * grid, then spinner, error view and add label. The show and hide methods switch these layers'
 * visibility. Taps on the grid reach the detail listener as performClick calls from a gesture
 * detector that watches the grid's touches.
 */
package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;
import com.bralerix.inputmethod.keyboard.views.ErrorView;

import java.util.List;

/**
 * One page of a fun-panel tab: a grid of items (KikaRecyclerView) with a loading, an error, an
 * empty and an "add" state laid over it. The root of R.layout.fun_content_page_view.
 */
public class FunContentPageView extends FrameLayout {

    private final KikaRecyclerView recyclerView;
    private final ProgressBar loadingView;
    private final ErrorView errorView;
    private final TextView addView;
    /**
     * Held as FunItemModel so setDataList can pass lists straight through; release() sets it to
     * null.
     */
    private KikaRecyclerView.Adapter<FunItemModel> adapter;
    private View.OnClickListener detailClickListener;

    public FunContentPageView(Context context) {
        this(context, null);
    }

    public FunContentPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new KikaRecyclerView(context);
        // Lets items scroll into the padding that setRecyclerViewEdge sets, instead of being cut
        // off at its edge.
        recyclerView.setClipToPadding(false);
        final GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap calls performClick, which runs the listener from
                // setDetailClickListener; with no listener set, the tap is not turned into a
                // click.
                return detailClickListener != null && recyclerView.performClick();
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapDetector.onTouchEvent(event);
                // Returning false leaves the touch to the grid, so scrolling and item touches keep
                // working while the detector only watches.
                return false;
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorView = new ErrorView(context);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView = new TextView(context);
        addView.setGravity(Gravity.CENTER);
        addView(addView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // All overlays start hidden, so a new page shows only the grid.
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        addView.setVisibility(GONE);
    }

    @SuppressWarnings("unchecked")
    public void setRecyclerViewAdapter(KikaRecyclerView.Adapter<? extends FunItemModel> adapter) {
        // Unchecked cast: setDataList later passes FunItemModel lists, so the items given must be
        // of the type this adapter was made for.
        this.adapter = (KikaRecyclerView.Adapter<FunItemModel>) adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * The edge is kept as padding around the grid, in px.
     */
    public void setRecyclerViewEdge(int edge) {
        recyclerView.setPadding(edge, edge, edge, edge);
    }

    public void setRecyclerViewLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setDataList(List<FunItemModel> items) {
        if (adapter != null) {
            // With no adapter set, the list is dropped, so the adapter has to be set first.
            adapter.setData(items);
        }
    }

    /**
     * Taps on the grid of a category that has a detail page (online or locked content) open it.
     */
    public void setDetailClickListener(View.OnClickListener listener) {
        detailClickListener = listener;
        recyclerView.setOnClickListener(listener);
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void release() {
        // Once the listener is cleared, later taps no longer call performClick.
        recyclerView.setAdapter(null);
        adapter = null;
        detailClickListener = null;
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        addView.setVisibility(GONE);
        // INVISIBLE keeps the grid's size while the spinner shows over it.
        recyclerView.setVisibility(INVISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        addView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        loadingView.setVisibility(GONE);
        addView.setVisibility(GONE);
        // The grid keeps its visibility, and the empty state lies over it.
        errorView.showEmptyState();
        errorView.setVisibility(VISIBLE);
    }

    public void showError(ErrorView.ErrorViewListener listener) {
        loadingView.setVisibility(GONE);
        addView.setVisibility(GONE);
        // The grid is hidden under the retry state; hideLoading brings it back.
        recyclerView.setVisibility(INVISIBLE);
        errorView.showRetry(listener);
        errorView.setVisibility(VISIBLE);
    }

    public void showAddDiyTalleTor(View.OnClickListener listener) {
        showAdd("+ DIY", listener);
    }

    public void showAddCustom(String text, View.OnClickListener listener) {
        showAdd(text, listener);
    }

    /**
     * Loading and error are hidden, but the grid keeps its visibility, so the full-size label lies
     * over it.
     */
    private void showAdd(String text, View.OnClickListener listener) {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        addView.setText(text);
        addView.setOnClickListener(listener);
        addView.setVisibility(VISIBLE);
    }
}
