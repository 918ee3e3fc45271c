/*
 * Shows one sticker group as a grid inside the keyboard panel, using stickers already in the group
 * or fetching them over the network by the group's key. Long-pressing a sticker opens a full-width
 * preview popup above the keyboard. While the press lasts, touch dispatch sends drags to whichever
 * visible cell is under the finger, and that cell's long click swaps the preview image. The press
 * ends, dismissing the popup, on up or cancel, detach, loss of visibility, or cancelLongPress. A
 * successful fetch fills the adapter, starts a background group update through StickerManager and
 * reports a "click" to the weakly held track callback.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.LongClickCallback;
import base.AppContextHolder;
import com.android.inputmethod.latin.LatinImeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import zentatra.EditorPackage;
import app.graphics.BitmapUtils;
import app.graphics.DensityUtils;
import app.keyboard.suggestion.InputBoardHelper;
import app.emoji.InputPreferences;
import app.common.StickerManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

public class StickerContentView extends KeyboardSearchBaseView {
    private String groupKey;
    private Sticker2.StickerGroup stickerGroup;
    /**
     * The sticker series call in flight; each loadStickers cancels and replaces it, and release
     * cancels it.
     */
    Call<ResultData<Sticker2.Stickers>> request;
    /**
     * Held weakly so this view does not keep the callback alive; trackClick does nothing before a
     * callback is set or after it is collected.
     */
    WeakReference<OnTrackCallback> trackCallback;
    /**
     * Tinted with the secondary text color and used as both placeholder and error image by the two
     * preview loads in showPreview.
     */
    private final Drawable placeholderDrawable;

    public StickerContentView(Context context) {
        super(context);
        placeholderDrawable = BitmapUtils.getTintedDrawable(context,
                R.drawable.keyboard_sticker_default, ContextCompat.getColor(context, R.color.text_color_secondary));
    }

    /**
     * Bounds are inclusive on every side and built from left/top plus measured size, so
     * neighbouring cells share an edge. For example, a cell with left 100 and width 80 matches x
     * from 100 to 180, and the first match in the caller's loop wins. A hit copies the bounds into
     * touchRect so later moves inside the same cell are skipped.
     */
    private boolean hitTestChild(View child, int x, int y) {
        if (child == null) {
            return false;
        }
        int left = child.getLeft();
        int top = child.getTop();
        int right = left + child.getMeasuredWidth();
        int bottom = top + child.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            touchRect.left = left;
            touchRect.right = right;
            touchRect.top = top;
            touchRect.bottom = bottom;
            return true;
        }
        return false;
    }

    /**
     * Set only by setSticker2Group; while it is null, dispatchTouchEvent hands events to super
     * even during a long press.
     */
    private GridLayoutManager layoutManager;

    private PopupWindow previewPopup = null;
    /**
     * True from beginLongPress until endLongPress; it decides whether dispatchTouchEvent takes
     * over the gesture.
     */
    private boolean longPressing = false;
    /**
     * URL of the sticker now in the preview, compared on each drag so the same image is not loaded
     * again.
     */
    private String previewKey = null;
    private final Rect touchRect = new Rect(0, 0, 0, 0);

    /**
     * Only the URL is used; the adapter position plays no part in the preview.
     */
    private void onStickerLongPress(String url, int position) {
        showPreview(url);
    }

    /**
     * Returns without starting a long press when there is no keyboard view to anchor the popup to.
     */
    private void showPreview(String url) {
        View parent = InputBoardHelper.getKeyboardView();
        if (parent == null) {
            return;
        }
        // Called on every long click, but beginLongPress does its work only once per press, so
        // drags between cells keep the same press state.
        beginLongPress();
        if (previewPopup != null && previewPopup.isShowing()) {
            // Only reload the image when a different sticker is under the finger
            if (TextUtils.isEmpty(url) || !url.equals(previewKey)) {
                previewKey = url;
                View contentView = previewPopup.getContentView();
                if (contentView == null) {
                    contentView = View.inflate(AppContextHolder.getInstance().getContext(), R.layout.popup_image_preview, null);
                    previewPopup.setContentView(contentView);
                }
                ImageView image = contentView.findViewById(R.id.iv_sticker_preview);
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(placeholderDrawable)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .error(placeholderDrawable);
                Glide.with(this).load(url)
                        .apply(requestOptions)
                        .into(image);
            }
            return;
        }
        previewKey = url;
        View layout = View.inflate(AppContextHolder.getInstance().getContext(), R.layout.popup_image_preview, null);
        ImageView image = layout.findViewById(R.id.iv_sticker_preview);
        RequestOptions requestOptions = new RequestOptions().centerInside()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(placeholderDrawable)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .error(placeholderDrawable);
        Glide.with(this).load(url)
                .apply(requestOptions)
                .into(image);
        // Full width and as tall as the keyboard view; the popup is made neither touchable nor
        // focusable, so touches keep reaching this view and the drag can be tracked.
        previewPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight());
        previewPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        previewPopup.setFocusable(false);
        previewPopup.setTouchable(false);
        previewPopup.setOutsideTouchable(false);
        int[] pos = new int[2];
        parent.getLocationInWindow(pos);
        // With Gravity.BOTTOM the offset is measured up from the bottom. For example, panel height
        // 800, status bar 60 and 4dp of 8px give 800 - 30 - 8 = 762.
        int offsetY = InputBoardHelper.getKeyboardPanelHeight() - InputBoardHelper.getStatusBarHeight() / 2
                - DensityUtils.dpToPx(parent.getContext(), 4.0F);
        previewPopup.showAtLocation(parent, Gravity.BOTTOM, 0, offsetY);
    }


    /**
     * Safe to call repeatedly: it does nothing unless a press is active, otherwise it lets the
     * parent intercept touches again and then closes the popup.
     */
    private void endLongPress() {
        if (!longPressing) {
            return;
        }
        longPressing = false;
        getParent().requestDisallowInterceptTouchEvent(false);
        dismissPreview();
    }

    /**
     * Zeroing touchRect means the first move of a new press does not count as inside the previous
     * press's cell. Blocking parent interception keeps enclosing scrolling views from taking over
     * the gesture.
     */
    private void beginLongPress() {
        if (longPressing) {
            return;
        }
        longPressing = true;
        touchRect.left = touchRect.top = touchRect.right = touchRect.bottom = 0;
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Any exception from dismiss is ignored; previewPopup is cleared only after a dismiss that
     * returns normally, and a cleared field makes the next showPreview build a new popup.
     */
    private void dismissPreview() {
        try {
            if (previewPopup != null) {
                previewPopup.dismiss();
                previewPopup = null;
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Uses the same inclusive bounds as hitTestChild.
     */
    private boolean isInsideTouchRect(int x, int y) {
        return y >= touchRect.top &&
                y <= touchRect.bottom &&
                x >= touchRect.left &&
                x <= touchRect.right;
    }

    /**
     * While a long press is active, this view consumes every event so the list does not scroll.
     * Dragging moves the preview from sticker to sticker instead, and ACTION_UP or ACTION_CANCEL
     * ends the press.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (longPressing) {
            if (layoutManager == null) {
                return super.dispatchTouchEvent(ev);
            }
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Moves within the cell that was last hit are consumed without any lookup.
                if (isInsideTouchRect((int) ev.getX(), (int) ev.getY())) {
                    return true;
                }
                // Only visible positions are scanned. When nothing is visible both positions are
                // -1, findViewByPosition gives no view and hitTestChild returns false.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                for (int i = firstVisibleItem; i <= lastVisibleItem; ++i) {
                    // The child is looked up by its adapter position, since laid-out children may
                    // start above the first visible item.
                    View view = layoutManager.findViewByPosition(i);
                    if (hitTestChild(view, (int) ev.getX(), (int) ev.getY())) {
                        // Runs the cell's own long-click handling for the sticker now under the
                        // finger, which can lead back into showPreview with a new URL.
                        view.performLongClick();
                        return true;
                    }
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                endLongPress();
            }
            // During a press every action is consumed here, including a move that hits no cell, so
            // the list never scrolls.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged2(RecyclerView recyclerView, int newState) {

    }

    /**
     * Runs StickerManager.updateGroup off the main thread. The context is held weakly, and the
     * result is FALSE when the context is gone.
     */
    private static class StickerGroupLoadTask extends AsyncTask<Void, Void, Boolean> {
        Sticker2.StickerGroup stickerGroup;
        WeakReference<Context> contextRef;

        StickerGroupLoadTask(@NonNull Context context, @NonNull Sticker2.StickerGroup stickerGroup) {
            this.stickerGroup = stickerGroup;
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        protected Boolean doInBackground(Void... lists) {
            Context context;
            Boolean found = Boolean.FALSE;
            if (contextRef != null) {
                context = contextRef.get();
                if (context != null) {
                    found = StickerManager.getInstance().updateGroup(context, stickerGroup);
                }
            }
            return found;
        }
    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context) {
        // The click listener gets the application context, the current editor package name and
        // this view's layout tag; long clicks are routed to onStickerLongPress.
        return new NoTitleStickerAdapter(color, stickerGroup,
                new Sticker2Adapter.StickerClickListener(context.getApplicationContext(),
                        EditorPackage.getCurrentPackageName(), getKAELayout()),
                (url, position) -> StickerContentView.this.onStickerLongPress(url, position));
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Five columns for the standard keyboard layout and four otherwise; setSticker2Group later
        // installs a manager with the same counts.
        if (InputPreferences.isStandardKeyboardLayout()) {
            return new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false);
        } else {
            return new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        }
    }

    @Override
    protected String getKAELayout() {
        return "kb_sticker_content";
    }

    @Override
    protected void loadContent() {

    }

    @Override
    public void attachAdapter() {
        // 4dp top and bottom padding; with clipping off, items stay drawn while they scroll
        // through the padding.
        recyclerView.setPadding(0, DensityUtils.dpToPx(getContext(), 4.0F), 0, DensityUtils.dpToPx(getContext(), 4.0F));
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void release() {
        if (null != request) {
            request.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends any press before detaching so the popup is closed and the parent may intercept
        // touches again.
        endLongPress();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE) {
            endLongPress();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        // The adapter gets the same color so its cells match the view.
        getAdapter().setColor(color);
    }

    public void setOnTrackCallback(OnTrackCallback callback) {trackCallback = new WeakReference<>(callback);}

    /**
     * A new grid manager is built and installed on each call, with every item one span wide.
     */
    public void setSticker2Group(@NonNull Sticker2.StickerGroup stickerGroup) {
        hideProgress();
        int spanCount = InputPreferences.isStandardKeyboardLayout() ? 5 : 4;
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        getRecyclerView().setLayoutManager(layoutManager);
        // With an empty key, the error state is shown and the stored group is left unchanged; the
        // new layout manager is still installed.
        if (TextUtils.isEmpty(stickerGroup.key)) {
            showError();
            return;
        }
        // Stickers already in the group are shown directly with no network request and no click
        // report. A group with a key but no stickers, for example, goes on to a fetch by that key.
        if (stickerGroup.stickers != null && stickerGroup.stickers.size() != 0) {
            this.stickerGroup = stickerGroup;
            getAdapter().setGroup(stickerGroup);
            getAdapter().addAll(stickerGroup.stickers);
            getRecyclerView().smoothScrollToPosition(0);
        } else {
            setSticker2GroupKey(stickerGroup.key);
        }
    }

    public void setSticker2GroupKey(@NonNull String key) {
        // The key is stored before loading begins, so it matches the latest request.
        groupKey = key;
        loadStickers(key);
    }


    @Override
    public NoTitleStickerAdapter getAdapter() {
        return (NoTitleStickerAdapter) super.getAdapter();
    }

    @Override
    public void reset() {
        getAdapter().clear();
    }

    /**
     * Sends the group held at that moment, the layout tag and the event name "click".
     */
    void trackClick() {
        if (trackCallback == null) {
            return;
        }
        OnTrackCallback callback = trackCallback.get();
        if (callback != null) {
            callback.onTrack(this, stickerGroup, getKAELayout(), "click");
        }
    }

    public void cancelLongPress() {
        endLongPress();
    }

    void reportClick() {
        trackClick();
    }

    /**
     * The call is stored so release() or the next load can cancel it. Every failure callback,
     * except that of a call a newer load replaced, ends in the network error state.
     */
    private void loadStickers(String id) {
        // Progress is shown before the old call is cancelled, so the view shows loading for the
        // whole replacement.
        showProgress();
        if (null != request) {
            request.cancel();
        }
        // The request carries the group id and the language of the input method's current locale.
        request = RequestManager.getInstance()
                .getKikaApi()
                .getStickerSeries(id, LatinImeHelper.getInstance()
                        .getCurrentLocale()
                        .getLanguage());
        request.enqueue(new RequestManager.Callback<ResultData<Sticker2.Stickers>>() {
            @Override
            public void onFailure(Call<ResultData<Sticker2.Stickers>> call, Throwable t) {
                // A call cancelled because a newer load replaced it shows no error.
                if (call.isCanceled() && call != request) {
                    return;
                }
                super.onFailure(call, t);
            }

            @Override
            public void clientError(Response<ResultData<Sticker2.Stickers>> response, RequestManager.Error error, String responseStr) {
                super.clientError(response, error, responseStr);
                StickerContentView.this.showNetworkError();
            }

            @Override
            public void networkError(IOException e) {
                super.networkError(e);
                StickerContentView.this.showNetworkError();
            }

            @Override
            public void serverError(Response<ResultData<Sticker2.Stickers>> response, String error) {
                super.serverError(response, error);
                StickerContentView.this.showNetworkError();
            }

            @Override
            public void unauthenticated(Response<ResultData<Sticker2.Stickers>> response) {
                super.unauthenticated(response);
                StickerContentView.this.showNetworkError();
            }

            @Override
            public void unexpectedError(Throwable throwable) {
                super.unexpectedError(throwable);
                StickerContentView.this.showNetworkError();
            }

            @Override
            public void success(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> data) {
                hideProgress();
                // A response with no data or no stickers shows the general error rather than the
                // network error.
                if (data.data == null || data.data.stickers == null || data.data.stickers.size() == 0) {
                    StickerContentView.this.showError();
                    return;
                }
                // Only the first group in the response is used, and it replaces the stored group.
                stickerGroup = data.data.getTargetStickerGroup(0);
                // The group update runs in the background with the application context; the grid
                // is filled without waiting for it.
                new StickerGroupLoadTask(getContext().getApplicationContext(), stickerGroup).execute();
                hideProgress();
                getAdapter().setGroup(stickerGroup);
                getAdapter().addAll(stickerGroup.stickers);
                // A click is reported only after a successful network load, never for stickers
                // passed in directly.
                reportClick();
            }
        });
    }

    /**
     * Same as Sticker2Adapter except that titles are hidden and each cell uses the no-title item
     * layout.
     */
    private static class NoTitleStickerAdapter extends Sticker2Adapter {
        public NoTitleStickerAdapter(@ColorInt int color,
                Sticker2.StickerGroup sticker2Group,
                OnItemClickListener listener,
                LongClickCallback longPressCallback) {
            super(color, sticker2Group, listener, longPressCallback);
            mDisplayTitle = false;
            mCustomItemViewLayout = R.layout.item_view_sticker2_content_no_title;
        }
    }
}
