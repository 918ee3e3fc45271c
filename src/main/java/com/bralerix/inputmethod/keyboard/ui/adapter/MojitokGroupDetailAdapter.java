/*
 * Shows a sticker group's detail as a RecyclerView list: a header at position 0 with an icon,
 * name, description and one action button, followed by one tile per sticker. The header button
 * goes through TitleViewHolder2.onClick to the adapter's onAddClick, which either opens the
 * single-purchase screen for paid groups or starts a background save. The save task reports back
 * through onSuccessful or onFailure, which update the header held in mTitleViewHolder; on success
 * they also store state and broadcast the added group. setGroupData must run before binding,
 * because the header and the analytics read mGroup.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Analytics;
import app.common.StickerManager;
import base.AppContextHolder;
import app.event.ActivityTracker;
import app.graphics.AppVersionUtils;
import app.graphics.BitmapUtils;
import app.graphics.DensityUtils;
import textutil.InputMethodUtils;
import app.graphics.PrefsStore;
import app.image.RoundTransform;
import app.keyboard.suggestion.InputBoardHelper;
import app.sticker.GroupActionListener;
import callback.LongClickCallback;
import theme.ThemeManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.MojitokSinglePurchaseActivity;
import com.bralerix.utils.PurchaseUtils;
import com.bralerix.widget.RatioImageView;
import com.bralerix.widget.RoundedRatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

public class MojitokGroupDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements GroupActionListener, StickerManager.ResultCallback {
    /**
     * Stickers of the current group; adapter position p shows mDataList.get(p - 1).
     */
    private final List<Sticker2> mDataList = new ArrayList<>();
    private final LongClickCallback mItemLongClickCallback;
    /**
     * Tinted once in the constructor and reused as the header icon's placeholder and error
     * drawable.
     */
    private final Drawable mDefaultBackground;
    /**
     * Last bound header holder. It is null until the header is first bound, so the save callbacks
     * and price updates check it first.
     */
    private TitleViewHolder2 mTitleViewHolder;
    private Sticker2.StickerGroup mGroup;
    /**
     * Whether the group was already added when setGroupData was called; it picks the header's
     * first state.
     */
    private boolean mContains = false;
    /**
     * The single save in flight. A new add cancels and replaces it, and detaching the adapter
     * cancels it.
     */
    private StickerManager.StickerSaveTask mSaveGroupTask;

    public MojitokGroupDetailAdapter(LongClickCallback callback) {
        Context context = AppContextHolder.getInstance().getContext();
        mDefaultBackground = BitmapUtils.getTintedDrawable(context, R.drawable.keyboard_sticker_default,
                ContextCompat.getColor(context, R.color.text_color_secondary));
        mItemLongClickCallback = callback;
    }

    /**
     * Shows the saving state, cancels any earlier save so only one can report back, then runs the
     * new save on the thread pool with this adapter as its result callback.
     */
    private void addStickerGroup(Sticker2.StickerGroup group) {
        if (mTitleViewHolder != null) {
            mTitleViewHolder.updateState(TitleViewHolder2.STATE_SAVING);
        }
        if (mSaveGroupTask != null) {
            mSaveGroupTask.cancel(true);
        }
        mSaveGroupTask = new StickerManager.StickerSaveTask(AppContextHolder.getInstance().getContext(), group, this);
        mSaveGroupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The add event is logged as soon as the save starts, before its outcome is known.
        reportMojitokAddClick();
    }

    /**
     * Reads mGroup rather than a passed group, so setGroupData must have run first; the group name
     * is added only when it is not empty.
     */
    private void reportMojitokAddClick() {
        ActivityTracker.TrackExtras newExtras = ActivityTracker.newExtras();
        newExtras.put("group_id", mGroup.key);
        if (!TextUtils.isEmpty(mGroup.name)) {
            newExtras.put("group_name", mGroup.name);
        }
        newExtras.put("position", "kb");
        Analytics.getInstance().logEventWithFlags("sticker2_detail_popup" + "_" + "click_add",
                newExtras.getBundle(), 2);
    }

    private void reportMojitokPurchaseClick() {
        ActivityTracker.TrackExtras newExtras = ActivityTracker.newExtras();
        newExtras.put("group_id", mGroup.key);
        newExtras.put("position", "kb");
        Analytics.getInstance().logEventWithFlags("mojitok_dp_b_click",
                newExtras.getBundle(), 2);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app's process get
     * the added group.
     */
    private void sendSticker2AddedBroadcast(Sticker2.StickerGroup group) {
        Intent intent = new Intent();
        intent.setAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.sticker_added");
        intent.putExtra("group", group);

        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
    }

    @Override
    public int getItemCount() {
        // One extra item for the group title header
        return mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0) and every other position is a sticker tile (type 1),
        // matching the switch in onCreateViewHolder.
        switch (position) {
            case 0:
                return 0;
            default:
                return 1;
        }
    }

    @Override
    public void onAddClick(View view, Sticker2.StickerGroup group) {
        // Paid groups open the purchase screen and nothing is saved here; free groups are saved
        // right away.
        if (group.isMojitokPaid()) {
            reportMojitokPurchaseClick();
            Context context = view.getContext();
            PurchaseUtils.prepare();
            context.startActivity(MojitokSinglePurchaseActivity.newIntent(context, group));
        } else {
            addStickerGroup(group);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TitleViewHolder2) {
            // Kept so that the asynchronous save callbacks and setMojitokPrice can reach the
            // header.
            mTitleViewHolder = (TitleViewHolder2) viewHolder;
            int state = mContains ? TitleViewHolder2.STATE_ADDED : TitleViewHolder2.STATE_NORMAL;
            mTitleViewHolder.bind(mGroup, MojitokGroupDetailAdapter.this, state, mDefaultBackground);
        } else {
            StickerViewHolder stickerViewHolder = (StickerViewHolder) viewHolder;
            // One is subtracted to skip the header: position 1 shows the first sticker.
            Sticker2 sticker2 = mDataList.get(i - 1);
            String validUrl = sticker2.image == null ? null : sticker2.image.url;
            stickerViewHolder.bindSticker(sticker2, mDefaultBackground);
            int clickPosition = i - 1;
            String finalValidUrl = validUrl;
            // Returning false leaves the long click unconsumed. The URL passed on is null when the
            // sticker has no image.
            viewHolder.itemView.setOnLongClickListener(v -> {
                if (mItemLongClickCallback != null) {
                    mItemLongClickCallback.onLongClick(finalValidUrl, clickPosition);
                }
                return false;
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        switch (type) {
            case 0:
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_view_sticker2_optimized_group_info, viewGroup, false);
                return new TitleViewHolder2(view);
            default:
                View item = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_view_sticker2_group_item, viewGroup, false);
                return new StickerViewHolder(item);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancelling here keeps the save from reporting back to a list that is no longer shown.
        if (mSaveGroupTask != null) {
            mSaveGroupTask.cancel(true);
        }
    }

    @Override
    public void onFailure(Sticker2.StickerGroup group) {
        if (mTitleViewHolder != null) {
            // STATE_SAVE_FAILED renders like STATE_NORMAL, so the button is enabled again and the
            // user can retry.
            mTitleViewHolder.updateState(TitleViewHolder2.STATE_SAVE_FAILED);
        }
        InputBoardHelper.showToast(R.string.sticker2_action_save_failed, Toast.LENGTH_SHORT);
    }

    @Override
    public void onItemClick(View view, Sticker2.StickerGroup group, boolean z) {
        // ignore
    }

    @Override
    public void onSuccessful(Sticker2.StickerGroup group) {
        // Clears the stored last-displayed item. For apk stickers it stores 1 under the package
        // name, which updateState later reads to show the group as added.
        PrefsStore.remove(AppContextHolder.getInstance().getContext(), "sticker2_last_display_item");
        if (InputMethodUtils.isApkSticker(group)) {
            String key = InputMethodUtils.getPackageName(group);
            PrefsStore.putInt(AppContextHolder.getInstance().getContext(), key, 1);
        }
        if (mTitleViewHolder != null) {
            mTitleViewHolder.updateState(TitleViewHolder2.STATE_ADDED);
        }
        sendSticker2AddedBroadcast(group);
    }

    /**
     * Copies the group's stickers into the adapter's own list, so later changes to group.stickers
     * appear only after another call. notifyDataSetChanged then rebinds the header with the new
     * added state.
     */
    public void setGroupData(Sticker2.StickerGroup group, boolean contains) {
        mGroup = group;
        mDataList.clear();
        mDataList.addAll(mGroup.stickers);
        mContains = contains;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until the header has been bound; once set, the price is kept by the holder and
     * reused by later updateState calls.
     */
    public void setMojitokPrice(String price) {
        if (mTitleViewHolder == null) {
            return;
        }
        mTitleViewHolder.setPrice(price);
    }

    /**
     * Image loading is deferred: bindSticker only registers a callback on the view, and that
     * callback calls loadImage with the view, a width and a height.
     */
    static class StickerViewHolder extends RecyclerView.ViewHolder {
        private final RoundedRatioImageView image;

        StickerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        private void loadImage(Sticker2 sticker2, RatioImageView image, int w, int h) {
            // The placeholder and the error image are both the default item color; DATA caches
            // only the source bytes.
            RequestOptions options = new RequestOptions()
                    .centerInside()
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);

            Glide.with(itemView.getContext())
                    .load(sticker2.image == null ? null : sticker2.image.getValidPreview())
                    .apply(options)
                    .into(this.image);
        }

        void bindSticker(Sticker2 sticker, Drawable placeHolder) {
            image.setImageLoadCallback((image, w, h) -> loadImage(sticker, image, w, h));
        }
    }

    /**
     * The action button's text and its enabled and activated flags come from updateState; bind
     * resets the button and then applies a state.
     */
    static class TitleViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatImageView icon;
        private AppCompatTextView title;
        private AppCompatTextView description;
        private AppCompatTextView actionButton;
        private GroupActionListener listener;
        private Sticker2.StickerGroup group;
        private String price = null;

        TitleViewHolder2(@NonNull View itemView) {
            super(itemView);

            // Title and description use the theme's colorSuggested, or 0 if the theme does not
            // define it.
            int textColor = ThemeManager.getInstance().resolveInt("colorSuggested", 0x0);
            // 10dp padding on every side and a 50dp square icon, both converted to pixels for this
            // display.
            int paddingSize = DensityUtils.dpToPx(itemView.getContext(), 10f);
            itemView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

            icon = itemView.findViewById(R.id.icon);
            int imageSize = DensityUtils.dpToPx(itemView.getContext(), 50f);
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            icon.setLayoutParams(layoutParams);

            title = itemView.findViewById(R.id.title);
            title.setTextColor(textColor);
            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
            AppCompatTextView author = itemView.findViewById(R.id.author);
            author.setVisibility(View.GONE);

            description = itemView.findViewById(R.id.description);
            description.setTextColor(textColor);
            actionButton = itemView.findViewById(R.id.action);
        }

        /**
         * Must run before setPrice or updateState, because both of them read group.
         */
        void bind(Sticker2.StickerGroup group, GroupActionListener listener, int state, Drawable placeholder) {
            this.listener = listener;
            this.group = group;

            Glide.with(itemView.getContext())
                    .load(group.icon)
                    .apply(new RequestOptions().placeholder(placeholder).transform(new RoundTransform(DensityUtils.dpToPx(itemView.getContext(), 6f))).error(placeholder))
                    .into(icon);
            title.setText(group.name);
            // GIF groups get a leading GIF marker in the title; other groups have it cleared,
            // because the holder may be reused for a different group.
            if (group.isGifType()) {
                title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gifsticker, 0, 0, 0);
                title.setCompoundDrawablePadding(DensityUtils.dpToPx(itemView.getContext(), 5f));
            } else {
                title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                title.setCompoundDrawablePadding(0);
            }
            description.setText(!TextUtils.isEmpty(group.description) ? group.description : "");
            actionButton.setOnClickListener(this);
            actionButton.setEnabled(true);
            actionButton.setBackgroundResource(R.drawable.btn_primary_bg);

            updateState(state);
        }

        void setPrice(String price) {
            if (!TextUtils.isEmpty(price) && group.isMojitokPaid()) {
                this.price = price;
                this.actionButton.setText(price);
            }
        }

        /**
         * Maps a state to the button's text and its enabled and activated flags. For paid groups
         * the enabled label is the stored price, or a default price string until a price arrives.
         */
        void updateState(int state) {
            switch (state) {
                case STATE_NORMAL:
                case STATE_SAVE_FAILED:
                    actionButton.setActivated(true);
                    actionButton.setEnabled(true);
                    if (group.isMojitokPaid()) {
                        if (TextUtils.isEmpty(price)) {
                            actionButton.setText(R.string.mojitok_default_price);
                        } else {
                            actionButton.setText(price);
                        }
                    } else {
                        actionButton.setText(R.string.action_add_title);
                    }
                    break;
                case STATE_SAVING:
                    actionButton.setActivated(false);
                    actionButton.setEnabled(false);
                    actionButton.setText(R.string.sticker2_action_saving);
                    break;
                case STATE_ADDED:
                    actionButton.setEnabled(false);
                    actionButton.setActivated(false);
                    actionButton.setText(R.string.action_added_title);
                    break;
                default:
                    break;
            }
            // Groups with a stored added-state key override the state given above
            if (InputMethodUtils.isApkSticker(group)) {
                // For example, an apk sticker passed STATE_SAVING still shows an enabled add
                // button unless its package is installed and its stored value is 1.
                String key = InputMethodUtils.getPackageName(group);
                if (AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(), key)
                        && PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext(), key, 0) == 1) {
                    actionButton.setEnabled(false);
                    actionButton.setActivated(false);
                    actionButton.setText(R.string.action_added_title);
                } else {
                    actionButton.setActivated(true);
                    actionButton.setEnabled(true);
                    actionButton.setText(R.string.action_add_title);
                }
            }
        }

        /**
         * NORMAL and SAVE_FAILED render the same way; the numbers serve only as switch labels.
         */
        private static final int STATE_NORMAL = 0;
        private static final int STATE_SAVING = 2;
        private static final int STATE_SAVE_FAILED = 1;
        private static final int STATE_ADDED = 3;

        @Override
        public void onClick(View v) {
            // Only clicks on the action button are forwarded; the listener is the adapter, which
            // handles them in onAddClick.
            if (v == actionButton && listener != null) {
                listener.onAddClick(v, group);
            }
        }
    }
}
