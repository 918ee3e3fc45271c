/*
 * Shows the stickers of one group in a four-column grid whose first row spans the full width, and
 * lets the user hold a sticker to preview it in a popup over the keyboard. readArguments stores
 * the group and contains flag, which createView hands to the adapter after setupViews builds the
 * list. The adapter's callback calls showPreview, which locks grid scrolling through beginPreview.
 * While locked, touches passed through the preview container reach onPreviewTouch, which
 * long-clicks whichever visible cell the finger moves onto and ends the preview on lift or cancel.
 * endPreview, also run on pause, unlocks scrolling and dismisses the popup.
 */
package keyboard.board;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.inputmethod.keyboard.ui.adapter.MojitokGroupDetailAdapter;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.model.Sticker2;
import com.bralerix.widget.NoneScrollGridLayoutManager;
import com.bralerix.widget.PreviewContainerLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.ThemeManager;

import app.keyboard.suggestion.InputBoardHelper;

import app.modules.ModuleType;

import base.AppContextHolder;

import app.graphics.BitmapUtils;

import app.graphics.DensityUtils;

import boards.BaseBoard;

public class MojitokGroupDetailBoard extends BaseBoard {

    private View rootView;
    private BoardBgPresenter boardBgPresenter;
    private MojitokGroupDetailAdapter adapter;
    private NoneScrollGridLayoutManager gridLayoutManager;
    private PresenterGroup presenter;
    private PopupWindow popupWindow = null;
    /**
     * True while a preview is in progress; it guards beginPreview and endPreview so each takes
     * effect once per preview.
     */
    private boolean scrollLocked = false;
    /**
     * URL currently shown in the popup, compared in showPreview to skip reloading the same image.
     */
    private String previewUrl = null;
    /**
     * Bounds of the cell last hit during a drag, in list coordinates; moves inside it are ignored
     * so the same cell is not long-clicked again.
     */
    private final Rect previewBounds = new Rect(0, 0, 0, 0);
    private int topOffset = 0;
    /**
     * Tinted default sticker, used by Glide as both placeholder and error image.
     */
    private Drawable defaultDrawable;
    private Sticker2.StickerGroup stickerGroup;
    private boolean containsSticker;

    private void endPreview() {
        if (!scrollLocked) {
            return;
        }
        scrollLocked = false;
        gridLayoutManager.setScrollEnabled(true);
        dismissPopup();
    }

    private void beginPreview() {
        if (scrollLocked) {
            return;
        }
        scrollLocked = true;

        // Reset so bounds left from an earlier preview do not suppress moves in this one.
        previewBounds.left = 0;
        previewBounds.top = 0;
        previewBounds.right = 0;
        previewBounds.bottom = 0;
        gridLayoutManager.setScrollEnabled(false);
    }

    private void dismissPopup() {
        // Any exception from dismiss is swallowed, and the field is nulled only when dismiss
        // returns normally.
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean onBack() {
        // Hides this detail board and returns true to report the back press as handled.
        InputBoardHelper.hideBoard(ModuleType.BOARD_MOJITOK_GROUP_DETAIL);
        return true;
    }

    @Override
    public void readArguments(Intent arguments) {
        super.readArguments(arguments);
        // Stored for createView; if the extras are absent the group is null and contains defaults
        // to false.
        stickerGroup = arguments.getParcelableExtra("group");
        containsSticker = arguments.getBooleanExtra("contains", false);
    }

    @Override
    public View createView(ViewGroup container) {
        Context context = container.getContext();
        context.setTheme(R.style.AppTheme);
        rootView = View.inflate(context, R.layout.layout_mojitok_group_detail, null);
        setupViews();
        // Must follow setupViews, which creates the adapter this call uses.
        bindGroupData();
        return rootView;
    }

    private void bindGroupData() {
        adapter.setGroupData(stickerGroup, containsSticker);
    }

    private void setupViews() {
        // The empty listener makes the root clickable, so taps on empty areas are consumed by this
        // board.
        rootView.setOnClickListener(v -> {
        });

        boardBgPresenter = new BoardBgPresenter();
        presenter = new PresenterGroup(rootView);
        presenter.addPresenter(boardBgPresenter).bindAll(null);

        Resources resources = rootView.getResources();
        topOffset = resources.getDimensionPixelOffset(R.dimen.keyboard_fun_top_height);

        Context context = AppContextHolder.getInstance().getContext();
        defaultDrawable = BitmapUtils.getTintedDrawable(context, R.drawable.keyboard_sticker_default,
                ContextCompat.getColor(context, R.color.text_color_secondary));
        int colorSuggested = ThemeManager.getInstance().resolveInt("colorSuggested", Color.TRANSPARENT);
        ImageView backIcon = rootView.findViewById(R.id.iv_mojitok_detail_back);
        View divider = rootView.findViewById(R.id.view_mojitok_detail_divider);
        divider.setBackgroundColor((colorSuggested & 0x00ffffff) | 0x33000000);
        backIcon.setColorFilter(colorSuggested, PorterDuff.Mode.MULTIPLY);

        backIcon.setOnClickListener(v -> {
            InputBoardHelper.hideBoard(ModuleType.BOARD_MOJITOK_GROUP_DETAIL);
        });

        gridLayoutManager = new NoneScrollGridLayoutManager(AppContextHolder.getInstance().getContext(), 4, GridLayoutManager.VERTICAL, false);
        // Position 0 takes all four spans as a full-width row; every other item takes one column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        RecyclerView listView = rootView.findViewById(R.id.rv_mojitok_detail);
        listView.setLayoutManager(gridLayoutManager);
        adapter = new MojitokGroupDetailAdapter(this::onStickerSelected);
        listView.setAdapter(adapter);

        PreviewContainerLayout previewContainer = rootView.findViewById(R.id.rcl_mojitok_detail_container);
        // Each touch dispatched through the container is first offered to onPreviewTouch, which
        // consumes it while a preview is active.
        previewContainer.setOnDispatchTouchEventListener(this::onPreviewTouch);
    }

    private void onStickerSelected(String previewImageUrl, int stickerIdNum) {
        showPreview(previewImageUrl);
    }

    /**
     * While a preview is active, every event is consumed and true is returned. A move that leaves
     * the current cell long-clicks the visible cell under the finger. An up or cancel event ends
     * the preview. When no preview is active, false is returned.
     */
    private boolean onPreviewTouch(MotionEvent e) {
        if (scrollLocked) {
            RecyclerView.LayoutManager layoutManager = gridLayoutManager;
            if (layoutManager == null) {
                return false;
            }
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                int x = (int) e.getX();
                // Touch y is shifted by topOffset before it is compared with the children's getTop
                // values.
                int y = (int) e.getY() - topOffset;
                boolean inBounds = isInPreviewBounds(x, y);
                // Still inside the cell hit last time: consume the move without another long
                // click.
                if (inBounds) {
                    return true;
                }
                int firstVisiblePos = gridLayoutManager.findFirstVisibleItemPosition();
                int lastVisiblePos = gridLayoutManager.findLastVisibleItemPosition();
                for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
                    // Layout children are indexed from the first visible item, so adapter position
                    // i maps to child i - firstVisiblePos.
                    View child = gridLayoutManager.getChildAt(i - firstVisiblePos);
                    if (hitTestChild(child, x, y)) {
                        // hitTestChild has already stored this cell's bounds, so further moves
                        // inside it hit the early return above.
                        child.performLongClick();
                        return true;
                    }
                }
            } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                endPreview();
            }
            // Other actions, such as a move over no cell, are consumed as well while locked.
            return true;
        }
        return false;
    }

    private boolean isInPreviewBounds(int x, int y) {
        Rect bounds = this.previewBounds;
        return y >= bounds.top && y <= bounds.bottom &&
                x >= bounds.left && x <= bounds.right;
    }

    private boolean hitTestChild(View child, int xi, int yi) {
        if (child == null) {
            return false;
        }
        int x = child.getLeft();
        int y = child.getTop();
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        // Edges are inclusive and use the measured size; e.g. left 100, top 50 and 80x80 accept x
        // 100..180 and y 50..130, and those become previewBounds.
        if (yi >= y && yi <= y + h && xi >= x && xi <= x + w) {
            previewBounds.left = x;
            previewBounds.right = x + w;
            previewBounds.top = y;
            previewBounds.bottom = y + h;
            return true;
        }
        return false;
    }

    private void showPreview(String previewImageUrl) {
        View view = InputBoardHelper.getKeyboardView();
        if (view == null) {
            return;
        }
        // Locks scrolling before anything is shown; it does nothing if a preview is already
        // active.
        beginPreview();

        if (popupWindow != null && popupWindow.isShowing()) {
            // With a popup already showing, the image is reloaded only when the URL differs or is
            // empty; the same URL returns without work.
            if (TextUtils.isEmpty(previewImageUrl) || !previewImageUrl.equals(previewUrl)) {
                previewUrl = previewImageUrl;

                View contentView = popupWindow.getContentView();
                if (contentView == null) {
                    contentView = View.inflate(AppContextHolder.getInstance().getContext(), R.layout.popup_image_preview, null);
                    popupWindow.setContentView(contentView);
                }
                ImageView imageView = contentView.findViewById(R.id.iv_sticker_preview);
                Glide.with(rootView.getContext())
                        .load(previewImageUrl)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .placeholder(defaultDrawable)
                                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                                .error(defaultDrawable)
                        )
                        .into(imageView);
            }
            return;
        }

        previewUrl = previewImageUrl;
        View previewView = View.inflate(AppContextHolder.getInstance().getContext(), R.layout.popup_image_preview, null);
        ImageView imageView = previewView.findViewById(R.id.iv_sticker_preview);

        Glide.with(rootView.getContext())
                .load(previewImageUrl)
                .apply(new RequestOptions()
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(defaultDrawable)
                        .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                        .error(defaultDrawable)
                )
                .into(imageView);

        // Full width and as tall as the keyboard view. It is neither focusable nor touchable, so
        // touches keep reaching the keyboard and onPreviewTouch.
        popupWindow = new PopupWindow(previewView, ViewGroup.LayoutParams.MATCH_PARENT, view.getHeight());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(false);
        popupWindow.setOutsideTouchable(false);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // With Gravity.BOTTOM the y offset lifts the popup from the bottom; e.g. a panel of 800
        // px, a status bar of 60 px and 4 dp = 8 px give 800 - 30 - 8 = 762 px.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0,
                InputBoardHelper.getKeyboardPanelHeight()
                        - InputBoardHelper.getStatusBarHeight() / 2
                        - DensityUtils.dpToPx(view.getContext(), 4)
        );
    }

    @Override
    public void onDestroy() {
        presenter.refreshAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any preview so the grid is not left unscrollable and the popup closes when the
        // board pauses.
        endPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        boardBgPresenter.switchToBlur();
    }
}
