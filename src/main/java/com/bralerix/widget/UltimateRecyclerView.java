/*
 * Stacks three children in a FrameLayout and switches their visibility as a list loads: an
 * AutoMoreRecyclerView fills it, with a centred ProgressBar and a centred TextView, both starting
 * gone, on top. Callers drive the overlay with showProgress, showEmptyView and showError. An
 * observer registered on the current adapter hides both overlays as soon as the adapter reports
 * real rows. Rows are counted with getNormalItemCount when the adapter is an
 * AutoMoreRecyclerView.Adapter, so items outside that count do not hide the overlays. Load-more
 * calls go straight to the inner list.
 */
package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An {@link AutoMoreRecyclerView} with a progress view and an empty/error view over it. The
 * progress view shows while the list has no rows yet; the first rows that arrive bring the list
 * back. An {@link EmptyViewCallback} replaces the built-in empty and progress views.
 */
public class UltimateRecyclerView extends FrameLayout {

    public interface EmptyViewCallback {
        void onShowEmpty(View empty, CharSequence error);

        void onShowError(View empty, CharSequence title, View.OnClickListener clickListener);

        void onShowProgress(UltimateRecyclerView ultimateRecyclerView, View progressView);
    }

    private final AutoMoreRecyclerView mRecyclerView;
    private final ProgressBar mProgressView;
    private final TextView mEmptyView;
    private EmptyViewCallback mEmptyViewCallback;

    /**
     * Only change, insert and remove notifications are overridden; range-changed and moved events
     * fall to the base class, which does nothing, so they do not re-check rows.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }
    };

    public UltimateRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltimateRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new AutoMoreRecyclerView(context);
        // Lets rows draw into the list's padding while scrolling.
        mRecyclerView.setClipToPadding(false);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        // Added after the list so it draws above it; the empty view is added last and draws above
        // both.
        addView(mProgressView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mEmptyView = new TextView(context);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 16 dp worked out by hand and truncated; at density 2.75 this gives 44 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mEmptyView.setPadding(pad, pad, pad, pad);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Back to the first state: no rows, nothing over the list. */
    public void initialize() {
        mProgressView.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);
        // Also re-enables load more on the inner list; the adapter and its data are left as they
        // are.
        mRecyclerView.enableLoadMore();
    }

    public AutoMoreRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public AutoMoreRecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        // The old adapter is unregistered first so its notifications no longer drive the overlays.
        // This also keeps a repeated setAdapter with the same adapter from registering the
        // observer twice.
        RecyclerView.Adapter<?> old = mRecyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mDataObserver);
        }
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setOnLoadMoreListener(AutoMoreRecyclerView.OnLoadMoreListener listener) {
        mRecyclerView.setOnLoadMoreListener(listener);
    }

    public void enableLoadMore() {
        mRecyclerView.enableLoadMore();
    }

    public void disableLoadMore() {
        mRecyclerView.disableLoadMore();
    }

    public void noMoreData() {
        mRecyclerView.noMoreData();
    }

    public void setEmptyViewCallback(EmptyViewCallback callback) {
        mEmptyViewCallback = callback;
    }

    /** Shows the progress view while the list is still empty; a list with rows keeps showing. */
    public void showProgress() {
        // With rows present nothing changes, so a refresh on a filled list does not cover it.
        if (hasRows()) {
            return;
        }
        mEmptyView.setVisibility(GONE);
        // With a callback, the built-in progress view is handed over and not made visible here;
        // the callback decides what to show.
        if (mEmptyViewCallback != null) {
            mEmptyViewCallback.onShowProgress(this, mProgressView);
            return;
        }
        mProgressView.setVisibility(VISIBLE);
    }

    public void showLoading() {
        showProgress();
    }

    /** Shows the text over the list; a tap on it calls the listener (a retry). */
    public void showEmptyView(CharSequence text, View.OnClickListener listener) {
        mProgressView.setVisibility(GONE);
        // This path passes the text but not the listener to the callback, so no click is wired on
        // mEmptyView here.
        if (mEmptyViewCallback != null) {
            mEmptyViewCallback.onShowEmpty(mEmptyView, text);
            return;
        }
        mEmptyView.setText(text);
        mEmptyView.setOnClickListener(listener);
        mEmptyView.setVisibility(VISIBLE);
    }

    public void showError(CharSequence title, View.OnClickListener listener) {
        mProgressView.setVisibility(GONE);
        // Unlike the empty case, the callback receives the click listener for the error view.
        if (mEmptyViewCallback != null) {
            mEmptyViewCallback.onShowError(mEmptyView, title, listener);
            return;
        }
        mEmptyView.setText(title);
        mEmptyView.setOnClickListener(listener);
        mEmptyView.setVisibility(VISIBLE);
    }

    private boolean hasRows() {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        // An AutoMore adapter with 0 normal items but extra items in getItemCount counts as having
        // no rows.
        if (adapter instanceof AutoMoreRecyclerView.Adapter) {
            return ((AutoMoreRecyclerView.Adapter<?>) adapter).getNormalItemCount() > 0;
        }
        return adapter != null && adapter.getItemCount() > 0;
    }

    private void onDataChanged() {
        // Overlays are hidden only when rows exist; an adapter emptied to zero leaves them as they
        // were, so callers show the empty view themselves.
        if (hasRows()) {
            mProgressView.setVisibility(GONE);
            mEmptyView.setVisibility(GONE);
        }
    }
}
