/*
 * Loads a list page by page as the user scrolls. Each scroll event runs checkLoadMore. Once the
 * list can scroll no further down, it asks the OnLoadMoreListener for the next page and has the
 * nested Adapter insert a progress row after its normal rows. The view's mLoading flag blocks
 * further requests until the adapter reports a full change or an insertion, so a page that arrives
 * through either notice reopens paging. The view and its Adapter each keep an enabled flag;
 * enableLoadMore, disableLoadMore and noMoreData set both, and disabling also drops the progress
 * row.
 */
package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that asks its {@link OnLoadMoreListener} for the next page when the list is
 * scrolled to its last row. While a page loads, its {@link Adapter} shows a progress row after the
 * normal items.
 */
public class AutoMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        /** @param current the number of normal items before the page that is asked for */
        void loadMore(AutoMoreRecyclerView view, int current);
    }

    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Enabled by default, so paging starts as soon as a listener is set; cleared by
     * disableLoadMore until enableLoadMore runs.
     */
    private boolean mLoadMoreEnabled = true;
    /**
     * True from a request until the adapter's next full-change or insertion notice; while it is
     * set, scrolling asks for nothing.
     */
    private boolean mLoading;

    public AutoMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each scroll step re-runs the bottom check; the flags in checkLoadMore keep repeated
        // steps at the bottom from sending more than one request.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void enableLoadMore() {
        mLoadMoreEnabled = true;
        // Clears mLoading too, so the next scroll at the bottom can ask again even if a request is
        // still unanswered.
        mLoading = false;
        RecyclerView.Adapter<?> adapter = getAdapter();
        // The progress row exists only with this class's own Adapter; a plain RecyclerView.Adapter
        // still pages, just without the row.
        if (adapter instanceof Adapter) {
            ((Adapter<?>) adapter).setEnableLoadMore();
        }
    }

    public void disableLoadMore() {
        mLoadMoreEnabled = false;
        mLoading = false;
        RecyclerView.Adapter<?> adapter = getAdapter();
        // Through the Adapter this also removes a progress row that is showing.
        if (adapter instanceof Adapter) {
            ((Adapter<?>) adapter).disableLoadMore();
        }
    }

    /** The last page has arrived: no more pages are asked for. */
    public void noMoreData() {
        disableLoadMore();
    }

    public boolean isLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // A new adapter starts with no request outstanding.
        mLoading = false;
        if (adapter != null) {
            // Only full changes and insertions clear mLoading; item changes, moves and removals
            // leave a request outstanding.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    mLoading = false;
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    mLoading = false;
                }
            });
        }
    }

    private void checkLoadMore() {
        if (!mLoadMoreEnabled || mLoading || mOnLoadMoreListener == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = getAdapter();
        // Stops on an empty list, so an empty page never asks for more, and while the list can
        // still scroll down. With 20 rows and the last one fully shown, canScrollVertically(1) is
        // false and the request goes ahead.
        if (adapter == null || adapter.getItemCount() == 0 || canScrollVertically(1)) {
            return;
        }
        // Counts only real items, so the progress row is never passed on: with 20 rows, loadMore
        // gets 20 and the spinner goes in at position 20.
        int current = adapter instanceof Adapter ? ((Adapter<?>) adapter).getNormalItemCount() : adapter.getItemCount();
        if (adapter instanceof Adapter) {
            ((Adapter<?>) adapter).setLoadingMore(true);
        }
        // Set after the progress row's insert notice, which the data observer answers by clearing it.
        mLoading = true;
        // Called in the same scroll callback; the flag is already set, so the next scroll steps
        // return early.
        mOnLoadMoreListener.loadMore(this, current);
    }

    /**
     * Adapter of the normal rows plus one trailing progress row while a page loads. Subclasses
     * implement the getNormal / onCreateNormal / onBindNormal methods.
     */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Kept out of the normal range: getNormalItemViewType must not return this value, or a
         * normal row would be built as a progress row and left unbound.
         */
        public static final int VIEW_TYPE_LOAD_MORE = Integer.MAX_VALUE - 1;

        /**
         * Separate from the view's flag; only the view's enableLoadMore and disableLoadMore keep
         * the two in step.
         */
        private boolean mEnableLoadMore = true;
        /**
         * Set true when the view sends a request and set false by disableLoadMore.
         */
        private boolean mLoadingMore;

        public abstract int getNormalItemCount();

        public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

        public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);

        public int getNormalItemViewType(int position) {
            return 0;
        }

        /** Layout of the progress row shown while a page loads; 0 uses a plain spinner. */
        protected int getLoadMoreLayout() {
            return 0;
        }

        public void setEnableLoadMore() {
            mEnableLoadMore = true;
        }

        public void disableLoadMore() {
            mEnableLoadMore = false;
            setLoadingMore(false);
        }

        public boolean isLoadMoreEnabled() {
            return mEnableLoadMore;
        }

        /**
         * Notifies only when the row's visibility flips, so calling it twice with true inserts one
         * row. In both notices the row sits at index getNormalItemCount(), just after the last
         * normal row.
         */
        void setLoadingMore(boolean loading) {
            boolean wasShown = isLoadMoreShown();
            mLoadingMore = loading;
            boolean shown = isLoadMoreShown();
            if (wasShown && !shown) {
                notifyItemRemoved(getNormalItemCount());
            } else if (!wasShown && shown) {
                notifyItemInserted(getNormalItemCount());
            }
        }

        /**
         * No row on an empty list, where the spinner would otherwise be the only row.
         */
        private boolean isLoadMoreShown() {
            return mEnableLoadMore && mLoadingMore && getNormalItemCount() > 0;
        }

        @Override
        public int getItemCount() {
            return getNormalItemCount() + (isLoadMoreShown() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Any position at or beyond the normal count is the progress row; while it is shown,
            // that is the single index getNormalItemCount().
            if (position >= getNormalItemCount()) {
                return VIEW_TYPE_LOAD_MORE;
            }
            return getNormalItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A subclass layout wins; otherwise a full-width frame with a centred, wrap-size
            // ProgressBar is built in code.
            if (viewType == VIEW_TYPE_LOAD_MORE && getLoadMoreLayout() != 0) {
                return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(getLoadMoreLayout(), parent, false));
            }
            if (viewType == VIEW_TYPE_LOAD_MORE) {
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ProgressBar progressBar = new ProgressBar(parent.getContext());
                frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                return new LoadMoreViewHolder(frame);
            }
            return onCreateNormalViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The progress row has no data to bind.
            if (holder instanceof LoadMoreViewHolder) {
                return;
            }
            onBindNormalViewHolder(holder, position);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // The progress row spans the whole width of a grid.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (holder instanceof LoadMoreViewHolder
                    && lp instanceof androidx.recyclerview.widget.StaggeredGridLayoutManager.LayoutParams) {
                ((androidx.recyclerview.widget.StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
