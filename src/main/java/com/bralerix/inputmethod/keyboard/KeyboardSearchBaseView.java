/*
 * Base panel for keyboard content lists, built on a FrameLayout that stacks a progress wheel, a
 * RecyclerView and an ErrorView from one inflated layout. Subclasses supply the adapter, the
 * layout manager and loadContent. The shared methods switch among progress, content and error
 * states. refresh starts a load only when the adapter is empty and no error is showing. Error
 * retries come back through onClick into onErrorRetry, which shows progress and calls loadContent
 * again. release and ensureAdapter detach and reattach the same adapter instance.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.inputmethod.keyboard.views.ScrollListener;
import com.bralerix.utils.ProgressUtils;
import com.bralerix.widget.ProgressWheel;

import app.event.ActivityTracker;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public abstract class KeyboardSearchBaseView extends FrameLayout implements ScrollListener, ErrorView.ErrorViewListener {
    protected boolean scrollToLast = false;
    protected long lastRefreshTime = 0;
    protected RecyclerView recyclerView;
    protected ErrorView errorView;
    protected int color = Color.WHITE;
    protected ActivityTracker.TrackExtras pendingRequest;
    private ProgressWheel progressWheel;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> contentAdapter;
    private ScrollListener scrollListener;

    public KeyboardSearchBaseView(Context context) {
        super(context);
        // Inflated without attaching to the root and then added, so the layout's root becomes a
        // single child of this frame.
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_search_base_view, this, false);
        addView(view);
        progressWheel = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        errorView = view.findViewById(R.id.error);
        // Both factory methods run inside this constructor, before any subclass field initializers
        // or constructor body, so overrides may only rely on state that exists at this point, such
        // as the base color field, which is still white. The adapter is created here but not
        // attached to the RecyclerView until attachAdapter or ensureAdapter is called.
        contentAdapter = createAdapter(context);
        RecyclerView.LayoutManager layoutManager = createLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Going idle calls ProgressUtils.resume before the optional external listener is
                // notified; other scroll states are only forwarded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ProgressUtils.resume();
                }

                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged2(recyclerView, newState);
                }
            }
        });
    }

    protected abstract String getKAELayout();

    protected abstract void loadContent();

    protected void clearAdapter() {
        // Only adapters implementing Clearable have their data emptied; other adapters keep their
        // items.
        if (contentAdapter instanceof Clearable) {
            ((Clearable) contentAdapter).clear();
        }
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return contentAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void hideProgress() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    protected void showContent() {
        hideProgress();
        hideError();
        getRecyclerView().setVisibility(View.VISIBLE);
    }

    public void attachAdapter() {
        recyclerView.setAdapter(contentAdapter);
    }

    public void release() {
        // Data is cleared before the adapter is detached; contentAdapter itself is kept, so
        // ensureAdapter later reattaches the same instance.
        clearAdapter();
        recyclerView.setAdapter(null);
    }

    protected void onErrorRetry(ErrorView errorView) {
        hideError();
        showProgress();
        loadContent();
    }

    public void ensureAdapter() {
        // Attaches only when nothing is attached, and creates a new adapter only if the field is
        // null, so repeated calls are idempotent.
        if (recyclerView != null && recyclerView.getAdapter() == null) {
            if (contentAdapter == null) {
                contentAdapter = createAdapter(getContext());
            }
            recyclerView.setAdapter(contentAdapter);
        }
    }

    @Override
    public void onClick(ErrorView view) {
        // Retries only for this panel's own error view; clicks reported by any other ErrorView are
        // ignored.
        if (view.equals(errorView)) {
            onErrorRetry(view);
        }
    }

    protected void showError() {
        hideProgress();
        getRecyclerView().setVisibility(GONE);
        // The generic error resets the view and does not register a listener here. The network
        // variant below registers this panel so that a retry reaches onClick.
        errorView.reset();
        errorView.setVisibility(VISIBLE);
    }

    protected void showNetworkError() {
        hideProgress();
        getRecyclerView().setVisibility(GONE);
        errorView.setErrorViewListener(this);
        errorView.setVisibility(VISIBLE);
    }

    public void showProgress() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.VISIBLE);
        }
        // Showing progress always hides the error view, so both are never visible together after
        // this call.
        hideError();
    }

    public void refresh() {
        // Trace: after reset the error view is GONE, so refresh proceeds. It ensures an adapter,
        // shows progress and loads only if the adapter has zero items, and then makes the list
        // visible in either case. While an error is visible, refresh does nothing.
        if (errorView.getVisibility() != VISIBLE) {
            ensureAdapter();
            if (contentAdapter.getItemCount() == 0) {
                showProgress();
                loadContent();
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void reset() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (progressWheel != null) {
            progressWheel.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        // Hides every child and clears request and refresh-time state, but leaves the adapter's
        // items in place; a later refresh therefore reloads only if the adapter is empty.
        pendingRequest = null;
        lastRefreshTime = 0;
    }

    public void setColor(int color) {
        this.color = color;
        if (errorView != null) {
            errorView.setColor(color);
        }
        if (progressWheel != null) {
            // SRC_ATOP tints the spinner's drawable with the color. The adapter is not touched
            // here, so it keeps the color it was created with.
            progressWheel.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setScrollToLast(boolean scrollToLast) {
        this.scrollToLast = scrollToLast;
    }

    public abstract RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context);

    public abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    /**
     * Empty by default; subclasses may override it to receive the listener.
     */
    public void setKeyboardActionListener(KeyboardListener listener) {

    }

    /**
     * Implemented by adapters whose data should be emptied when the panel is released.
     */
    public interface Clearable {
        void clear();
    }
}
