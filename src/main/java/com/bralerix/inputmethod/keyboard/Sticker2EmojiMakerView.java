/*
 * Shows the emoji-maker tab of the sticker keyboard, which depends on a specific external app
 * identified by its package name. loadContent picks one of three states. If the app is missing, a
 * download prompt opens its store page. If the app is present but storage read permission is not
 * granted, an add-emoji prompt opens the start activity. Otherwise a background task loads sticker
 * groups and reports back through onLoaded. That callback shows the first group in a grid, where
 * the first cell is an add-action button, or falls back to one of the prompts when the result is
 * too small.
 */
package com.bralerix.inputmethod.keyboard;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.Sticker2EmojiMakerStartActivity;
import com.bralerix.utils.DownloadHelper;
import com.bralerix.utils.PermissionUtils;
import com.bralerix.widget.RatioImageView;

import app.common.Analytics;
import app.common.StickerManager;
import base.AppContextHolder;
import app.emoji.InputPreferences;
import app.graphics.AppVersionUtils;
import app.graphics.BitmapUtils;
import app.graphics.DensityUtils;
import zentatra.EditorPackage;
import theme.ThemeManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.List;

public class Sticker2EmojiMakerView extends KeyboardSearchBaseView implements StickerGroupClickListener, StickerManager.LoadedCallback {

    @Nullable private View downloadView;
    @Nullable private View addEmojiView;
    @Nullable private Sticker2Adapter.StickerClickListener adapter;
    @Nullable private AsyncTask<Void, Void, List<Sticker2.StickerGroup>> loadTask;

    public Sticker2EmojiMakerView(Context context) {
        super(context);
    }

    /**
     * Checks installation with the application context from AppContextHolder rather than this
     * view's context.
     */
    private boolean isEmojiDiyInstalled() {
        return AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(), "com.emoji.android.emojidiy");
    }

    /**
     * Both prompts are hidden before loading, and any running task is cancelled before the new one
     * is started on the shared ThreadPool executor. The result arrives through onLoaded, since
     * this view is passed as the callback.
     */
    private void loadStickerGroups() {
        if (downloadView != null) {
            downloadView.setVisibility(View.GONE);
        }
        if (addEmojiView != null) {
            addEmojiView.setVisibility(View.GONE);
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new StickerManager.EmojiDiyLoadTask(getContext().getApplicationContext(), this)
                .executeOnExecutor(com.bralerix.utils.ThreadPool.EXECUTOR);
    }

    /**
     * Any earlier download view is removed before a new one is inflated, so repeated calls never
     * stack copies; the add-emoji prompt is hidden and removed as well.
     */
    private void showDownloadView() {
        if (downloadView != null) {
            removeView(downloadView);
        }

        if (addEmojiView != null) {
            addEmojiView.setVisibility(View.GONE);
            removeView(addEmojiView);
        }
        downloadView = LayoutInflater.from(getContext()).inflate(R.layout.popup_emoji_maker_download, this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Fills the panel, with margins of 8.5 dp at the top and bottom and 8 dp at the sides,
        // converted to pixels for the current density.
        params.bottomMargin = DensityUtils.dpToPx(getContext(), 8.5f);
        params.topMargin = DensityUtils.dpToPx(getContext(), 8.5f);
        params.leftMargin = DensityUtils.dpToPx(getContext(), 8.0f);
        params.rightMargin = DensityUtils.dpToPx(getContext(), 8.0f);
        addView(downloadView, params);
        // Tapping opens the store page for the app's package and logs the download event with flag
        // value 2.
        downloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadHelper.openGooglePlay(getContext(), "com.emoji.android.emojidiy", "what");
                Analytics.getInstance().logEventWithFlags("kb_sticker_emoji_maker_download", null, 2);
            }
        });
        downloadView.setVisibility(View.VISIBLE);
        // The prompt replaces every other state: progress, list and error view are all hidden.
        hideProgress();
        getRecyclerView().setVisibility(View.GONE);
        errorView.setVisibility(GONE);
    }

    /**
     * Mirrors showDownloadView: the download prompt is hidden and removed, and any previous add
     * view is replaced by a fresh inflation.
     */
    private void showAddEmojiView() {
        if (downloadView != null) {
            downloadView.setVisibility(View.GONE);
            removeView(downloadView);
        }

        if (addEmojiView != null) {
            removeView(addEmojiView);
        }
        addEmojiView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_sticker2_emoji_maker_add_emoji, this, false);
        AppCompatTextView textView = addEmojiView.findViewById(R.id.description);
        // The description text takes its color from the theme entry "emojiBaseContainerColor".
        textView.setTextColor(ThemeManager.getInstance().resolveResId("emojiBaseContainerColor"));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addEmojiView.setVisibility(View.VISIBLE);
        addView(addEmojiView, params);
        // Tapping launches the emoji-maker start activity and logs the jump event, the same pair
        // of actions as onStickerGroupClick.
        addEmojiView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Sticker2EmojiMakerStartActivity.launch(getContext());
                Analytics.getInstance().logEventWithFlags("kb_sticker_emoji_maker_jump", null, 2);
            }
        });
        hideProgress();
        getRecyclerView().setVisibility(View.GONE);
        errorView.setVisibility(GONE);
    }

    /**
     * Scroll-state changes are not used by this panel.
     */
    @Override
    public void onScrollStateChanged2(RecyclerView rv, int newState) {

    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context) {
        // Runs from the base constructor. The click listener is kept in the field named adapter
        // and wrapped in an EmojiMakerAdapter, which receives the base color as it is at that
        // moment.
        adapter = new Sticker2Adapter.StickerClickListener(context,
                EditorPackage.getCurrentPackageName(), getKAELayout());
        return new EmojiMakerAdapter(color, adapter, this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Five columns for the standard keyboard layout and four otherwise. The preference is read
        // only when the base constructor creates the layout manager.
        if (InputPreferences.isStandardKeyboardLayout()) {
            return new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false);
        }
        return new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected String getKAELayout() {
        return "kb_sticker_maker";
    }

    @Override
    protected void loadContent() {
        getRecyclerView().setVisibility(GONE);
        showProgress();
        if (isEmojiDiyInstalled()) {
            if (PermissionUtils.isPermissionGranted(AppContextHolder.getInstance().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                loadStickerGroups();
            } else {
                showAddEmojiView();
            }
        } else {
            showDownloadView();
        }
    }

    @Override
    public void attachAdapter() {
        super.attachAdapter();
        // Adds 4 dp of vertical padding and turns off clipping to padding, so items scroll through
        // the padded edges instead of being cut off there.
        recyclerView.setPadding(0, DensityUtils.dpToPx(getContext(), 4f), 0, DensityUtils.dpToPx(getContext(), 4f));
        recyclerView.setClipToPadding(false);
    }

    /**
     * Delegates to the adapter, which stores the group and adds its stickers.
     */
    public void showStickerGroup(Sticker2.StickerGroup group) {
        getAdapter().showGroup(group);
    }

    @Override
    public void onStickerGroupClick(View view, Sticker2.StickerGroup group) {
        // Ignores the clicked view and group and always opens the start activity.
        Sticker2EmojiMakerStartActivity.launch(getContext());
        Analytics.getInstance().logEventWithFlags("kb_sticker_emoji_maker_jump", null, 2);
    }

    @Override
    public EmojiMakerAdapter getAdapter() {
        // The cast holds because contentAdapter is only ever assigned from createAdapter, which
        // returns an EmojiMakerAdapter.
        return (EmojiMakerAdapter) super.getAdapter();
    }

    @Override
    public void onLoaded(StickerManager.EmojiDiyLoadTask loadTask, List<Sticker2.StickerGroup> groups) {
        // Content is shown only for a non-empty list whose first group has a non-null sticker list
        // with more than one entry. For example, a first group with exactly one sticker falls
        // through to the prompts, and any later groups are never shown.
        if (groups != null && groups.size() > 0 && groups.get(0).stickers != null && groups.get(0).stickers.size() > 1) {
            hideProgress();
            getRecyclerView().setVisibility(VISIBLE);
            showStickerGroup(groups.get(0));
            // Scrolls back to the first cell, the add-action button, after the group is shown.
            getRecyclerView().smoothScrollToPosition(0);

        } else {
            // The app's installation is checked again, because it may have changed since
            // loadContent ran.
            if (isEmojiDiyInstalled()) {
                showAddEmojiView();
            } else {
                showDownloadView();
            }
        }
    }

    /**
     * Reserves position 0 for an add-action cell, while the remaining cells show sticker images
     * through the item-without-title layout.
     */
    private static class EmojiMakerAdapter extends Sticker2Adapter {

        private StickerGroupClickListener listener;

        EmojiMakerAdapter(@ColorInt int color, OnItemClickListener onItemClickListener, StickerGroupClickListener listener) {
            super(color, onItemClickListener);
            this.listener = listener;
            // Switches the inflated layout for image cells to the variant without a title.
            this.mCustomItemViewLayout = R.layout.item_view_sticker2_content_no_title;
        }

        @Override
        public int getItemCount() {
                return super.getItemCount();
        }
        @Override
        public int getItemViewType(int position) {
            // the first cell holds the "add" action
            if (getItemCount() > 0 && position == 0) {
                // View type 2 marks the add-action cell and is matched in onCreateViewHolder.
                return 2;
            }
            return super.getItemViewType(position);
        }

        void showGroup(Sticker2.StickerGroup group) {
            setGroup(group);
            addAll(group.stickers);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof Sticker2EmojiMakerView.AddActionViewHolder) {
                ((AddActionViewHolder)holder).actionButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onStickerGroupClick(v, group);
                        }
                    }
                });

            } else if (holder instanceof EmojiMakerImageViewHolder) {
                Sticker2 item = getItem(position);
                // The tinted placeholder is created once, from the first bound image cell's
                // context and the adapter's color, and is then reused for every later cell.
                if (defaultDrawable == null) {
                    defaultDrawable = BitmapUtils.getTintedDrawable(holder.itemView.getContext(),
                            R.drawable.keyboard_sticker_default, color);
                }
                // The same drawable serves as both placeholder and error image, and the adapter's
                // item click listener receives the clicks.
                EmojiMakerImageViewHolder.bindHolder((EmojiMakerImageViewHolder) holder,
                        group, item, defaultDrawable, mOnItemClickListener, position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 2 is treated as an image cell.
            if (viewType == 2) {
                return AddActionViewHolder.createAddActionHolder(parent.getContext(), parent);
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(
                        mCustomItemViewLayout, parent, false);
                return new EmojiMakerImageViewHolder(itemView);
            }
        }
    }

    private static class AddActionViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView actionButton;

        AddActionViewHolder(View itemView) {
            super(itemView);
            // The action button is looked up by the id button in the add-action layout.
            actionButton = itemView.findViewById(R.id.button);
        }

        public static AddActionViewHolder createAddActionHolder(Context context, ViewGroup group) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_sticker2_emoji_maker_add_action, group, false);
            return new AddActionViewHolder(itemView);
        }
    }

    /**
     * Shows one sticker image and reports taps with the group, item and position recorded at the
     * last bind.
     */
    public static class EmojiMakerImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RatioImageView imageView;
        CardView cardView;
        Sticker2.StickerGroup group;
        Sticker2 item;
        Sticker2Adapter.OnItemClickListener listener;
        int position;

        public EmojiMakerImageViewHolder(View itemView) {
            super(itemView);
            // The item view may itself be the image view, in which case cardView stays null, or it
            // may be a container holding both an image and a card.
            if (itemView instanceof RatioImageView) {
                imageView = (RatioImageView) itemView;

            } else {
                imageView = itemView.findViewById(com.gyf.immersionbar.R.id.image);
                cardView = itemView.findViewById(R.id.cardView);
            }
        }

        private void bind(@NonNull Sticker2.StickerGroup group,
                          @NonNull Sticker2 item, @NonNull Drawable drawable,
                          @NonNull Sticker2Adapter.OnItemClickListener listener, int position) {
            this.item = item;
            this.position = position;
            this.group = group;
            this.listener = listener;

            // The cast requires the image view's parent to be a FrameLayout; its margins are set
            // to 5 dp on every side.
            FrameLayout.LayoutParams imViewParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            int margin = DensityUtils.dpToPx(imageView.getContext(), 5);
            imViewParams.bottomMargin = margin;
            imViewParams.topMargin = margin;
            imViewParams.rightMargin = margin;
            imViewParams.leftMargin = margin;

            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The image is scaled centre-inside both by the view and by the request. Disk caching
            // is turned off, so each load reads from the image's URL.
            RequestOptions options = new RequestOptions()
                    .centerInside()
                    .placeholder(drawable).error(drawable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(imageView.getContext())
                    .load(item.image.url)
                    .apply(options)
                    .into(imageView);

            // The whole cell, not just the image, handles clicks, using the values stored above.
            itemView.setOnClickListener(this);
        }

        static void bindHolder(EmojiMakerImageViewHolder holder, Sticker2.StickerGroup group,
                               Sticker2 item, Drawable drawableDefault, Sticker2Adapter.OnItemClickListener listener, int position) {
            holder.bind(group, item, drawableDefault, listener, position);
        }

        @Override
        public void onClick(View v) {
            // The listener is null until the first bind, so clicks before then are ignored.
            if (listener != null) {
                listener.onItemClick(group, item, position);
            }
        }
    }
}
