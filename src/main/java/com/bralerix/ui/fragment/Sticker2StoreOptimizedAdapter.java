/*
 * Extends the sticker store adapter so it can put a promotional card row at adapter position 1.
 * Each sticker group row shows a title, an add or unlock button and a horizontal strip of preview
 * icons. Whether the card shows is decided once, in the constructor, from the store type. When it
 * shows, adapter positions from 1 onward are shifted down by one to index mDataList. The card's
 * show event is logged once, until clearReportFlag resets the flag, and tapping the card opens a
 * store listing and logs a click. Taps on a group row, its add button or any of its icons all
 * reach the StickerCallback with the bound group and its added state.
 */
package com.bralerix.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.model.Sticker2;
import com.bralerix.utils.DownloadHelper;
import com.bralerix.utils.MakerPopupHelper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.lang.ref.WeakReference;
import java.util.Set;

import app.billing.TrackingSources;
import sticker.StickerCallback;
import app.common.Analytics;
import app.common.StickerManager;
import base.AppContextHolder;
import app.event.ActivityTracker;
import app.graphics.AppVersionUtils;
import app.graphics.DensityUtils;
import textutil.InputMethodUtils;
import app.graphics.PrefsStore;

public class Sticker2StoreOptimizedAdapter extends Sticker2StoreAdapter{

    /**
     * Store type 1 selects the app sticker store card check and event prefix. Type 2 selects the
     * keyboard one. Any other value never shows the card, but links and events then use the
     * keyboard prefix.
     */
    private final int mStickerStoreType;
    // 用于判断是否是付费贴纸
    private final Set<String> mPurchaseStickerSet;

    /**
     * View type returned only for the card row; onCreateNormalViewHolder checks it before falling
     * back to a group row, so a base type with this value would also get a card.
     */
    private static final int TYPE_CARD = 285212676;
    /**
     * Set only in assignStickerMakerParams during construction; it drives the row count, the view
     * type and the position mapping.
     */
    private boolean mIsShowCard = false;
    /**
     * True once a show event has been logged; it blocks further show events until clearReportFlag
     * clears it.
     */
    private boolean mReportCardFlag = false;
    /**
     * Adapter position of the card, the second row; events report it 1-based, as 2.
     */
    private static final int CARD_POSITION_WITHOUT_BANNER = 1;

    /**
     * Held weakly so the adapter does not keep the RecyclerView reachable; set on attach and read
     * only by clearReportFlag.
     */
    private WeakReference<RecyclerView> mRecyclerViewWeakReference;

    /**
     * Maps an adapter position to an mDataList index. With the card shown, 0 maps to 0, 2 to 1 and
     * 3 to 2, and the card's own position 1 also gives 0. Without the card, positions pass through
     * unchanged.
     */
    private int getRealDataPosition(int position) {
        int dataPosition = position;
        if (mIsShowCard) {
            if (dataPosition >= CARD_POSITION_WITHOUT_BANNER) {
                --dataPosition;
            }
            // Keeps negative input at index 0.
            dataPosition = Math.max(0, dataPosition);
        }
        return dataPosition;
    }

    public Sticker2StoreOptimizedAdapter(@NonNull Context context,
                                         @NonNull StickerCallback callback, int type, String key) {
        // The key argument is ignored.
        this(context, callback, type);
    }

    public Sticker2StoreOptimizedAdapter(@NonNull Context context,
                                @NonNull StickerCallback callback, int type) {
        super(context, callback);
        mStickerStoreType = type;
        // Read once here; addLocal adds keys to this set and every bind reads it to set item.paid.
        mPurchaseStickerSet = StickerManager.getInstance().getPurchasedStickers();
        // Must follow the assignment of mStickerStoreType, because it switches on that field.
        assignStickerMakerParams(context);
    }

    @Override
    public void addLocal(Sticker2.StickerGroup group) {
        for (Sticker2.StickerGroup stickerGroup : mDataList) {
            // Every listed group with the same non-null key is unlocked and recorded as purchased
            // before the base class stores it locally.
            if (stickerGroup.key != null && group != null && stickerGroup.key.equals(group.key)) {
                stickerGroup.locked = false;
                mPurchaseStickerSet.add(stickerGroup.key);
            }
        }
        super.addLocal(group);
    }

    void assignStickerMakerParams(@NonNull Context context) {
        switch (mStickerStoreType) {
            case 1:
                mIsShowCard = MakerPopupHelper.shouldShowAppStickerStoreFunCard(context);
                break;
            case 2:
                mIsShowCard = MakerPopupHelper.shouldShowKeyboardStickerStoreFunCard(context);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the show flag so the next card bind logs again. If the card's holder is found among
     * layout positions 0 up to the child count minus one, the show is logged at once. After the
     * first log the flag turns the remaining loop iterations into no-ops.
     */
    void clearReportFlag() {
        mReportCardFlag = false;
        // With no card, or before any attach, only the flag is reset.
        if (!mIsShowCard || mRecyclerViewWeakReference == null) {
            return;
        }
        RecyclerView recyclerView = mRecyclerViewWeakReference.get();
        if (recyclerView != null) {
            int itemCount = recyclerView.getChildCount();
            if (itemCount != 0) {
                for (int i = 0; i < itemCount; ++i) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                    if (holder != null && holder instanceof CardViewHolder) {
                        reportCardShow();
                    }
                }
            }
        }
    }

    @Override
    protected int getLoadMoreLayout() {
        return R.layout.sticker2_store_optimized_load_more_progress;
    }

    /**
     * The shown card takes a row of its own, so it adds one row once there is a group.
     */
    @Override
    public int getNormalItemCount() {
        int count = super.getNormalItemCount();
        // For example, 5 groups give 6 rows with the card, while 0 groups give 0 rows, so the card
        // never appears alone.
        return mIsShowCard && count > 0 ? count + 1 : count;
    }

    @Override
    public int getNormalItemViewType(int position) {
        if (mIsShowCard && position == CARD_POSITION_WITHOUT_BANNER) {
            return TYPE_CARD;
        }
        return super.getNormalItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored so clearReportFlag can look for the card among the attached rows.
        mRecyclerViewWeakReference = new WeakReference<>(recyclerView);
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            // The card occupies position 1, so group rows after it read the previous data index.
            int dataPosition = getRealDataPosition(position);
            Sticker2.StickerGroup item = mDataList.get(dataPosition);
            // Starts from the shared local set; APK stickers below override this.
            boolean isAdded = mLocalSet.contains(item.key);

            // For APK-based stickers, the added state comes from AppVersionUtils.isAvailable for
            // the package and a stored int of 1 under the package name. The result is written back
            // into mLocalSet so it matches what the row shows.
            if (InputMethodUtils.isApkSticker(item)) {

                String preKey = InputMethodUtils.getPackageName(item);
                if (AppVersionUtils.isAvailable(AppContextHolder.getInstance().getContext(), preKey)
                        && (PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext(), preKey, 0) == 1)) {
                    isAdded = true;
                    // Writes to mLocalSet go under the mObject lock.
                    synchronized (mObject) {
                        mLocalSet.add(item.key);
                    }
                } else {
                    synchronized (mObject) {
                        mLocalSet.remove(item.key);
                    }
                    isAdded = false;
                }
            }
            // Recomputed on every bind, so a group unlocked through addLocal shows as paid the
            // next time it is bound.
            item.paid = mPurchaseStickerSet.contains(item.key);

            ((GroupViewHolder) holder).bindGroup(isFromOptimized(), item, mCallback, isAdded, mDefaultBackground);
        } else if (holder instanceof CardViewHolder) {
            ((CardViewHolder) holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == TYPE_CARD) {
            return new CardViewHolder(inflater.inflate(R.layout.item_view_sticker2_card, parent, false));
        }
        return new GroupViewHolder(inflater.inflate(GroupViewHolder.itemLayout, parent, false));
    }

    /**
     * Not static, because it reads the adapter's store type, isFromOptimized and the report
     * methods.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {

        CardViewHolder(View itemView) {
            super(itemView);
            TextView tv_get_maker = itemView.findViewById(R.id.tv_get_sticker_maker_title);
            if (isFromOptimized()) {
                tv_get_maker.setTextColor(Color.parseColor("#777777"));
            }
            View getNowBtn = itemView.findViewById(R.id.tv_get_sticker_maker);
            ImageView ivStickerCardBg = itemView.findViewById(R.id.iv_get_sticker_maker_card);
            // The button and the card image share this listener. It opens the listing with a
            // tracking value made from the store prefix, "_fun_card" and the suffix, then logs the
            // click.
            View.OnClickListener retClick = v -> {
                Context context = v.getContext();
                String stickerStoreType = mStickerStoreType == 1 ? "app_sticker_store" : "keyboard_sticker_store";
                DownloadHelper.openGooglePlay(context,
                        "com.image.fun.stickers.create.maker",
                        stickerStoreType + "_fun_card" + TrackingSources.UTM_CONTENT_SUFFIX);
                reportCardClick();
            };
            getNowBtn.setOnClickListener(retClick);
            ivStickerCardBg.setOnClickListener(retClick);
        }

        void bind() {
            // Runs on every bind; mReportCardFlag limits logging to once per reset.
            reportCardShow();
        }

    }

    private void reportCardClick() {
        // The reported position is CARD_POSITION_WITHOUT_BANNER plus one, giving 2.
        int position = Sticker2StoreOptimizedAdapter.CARD_POSITION_WITHOUT_BANNER + 1;
        String eventName;
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        extras.put("position", String.valueOf(position));
        if (mStickerStoreType == 1) {
            eventName = "fun_card_click";
            // For type 1 this logs "app_sticker_store_fun_card_click"; every other type logs the
            // keyboard variant.
            Analytics.getInstance().logEventWithFlags("app_sticker_store" + "_" + eventName, extras.getBundle(), 2);
        } else {
            eventName = "fun_card_click";
            Analytics.getInstance().logEventWithFlags("keyboard_sticker_store" + "_" + eventName, extras.getBundle(), 2);
        }
    }

    private void reportCardShow() {
        int position = Sticker2StoreOptimizedAdapter.CARD_POSITION_WITHOUT_BANNER + 1;
        String eventName;
        // Already reported since the last reset, so nothing is logged.
        if (mReportCardFlag) {
            return;
        }
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        extras.put("position", String.valueOf(position));
        if (mStickerStoreType == 1) {
            eventName = "fun_card_show";
            Analytics.getInstance().logEventWithFlags("app_sticker_store" + "_" + eventName, extras.getBundle(), 2);
        } else {
            eventName = "fun_card_show";
            Analytics.getInstance().logEventWithFlags("keyboard_sticker_store" + "_" + eventName, extras.getBundle(), 2);
        }
        // Set only after the event is sent.
        mReportCardFlag = true;
    }

    /**
     * Lets icon holders forward a tap to the owning group row without holding a reference to it.
     */
    interface ClickCallback {
        void onIconClick();
    }

    /**
     * Static, so it holds no adapter reference; all per-row state arrives through bindGroup.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        static int itemLayout = R.layout.item_view_sticker2_list_popular;

        /**
         * These fields are overwritten on each bind, so a click reports the group most recently
         * bound to this holder.
         */
        StickerCallback callback;
        Sticker2.StickerGroup group;
        boolean added;

        AppCompatTextView title;
        AppCompatImageView icon;
        AppCompatTextView addButton;
        ProgressBar progressBar;
        RecyclerView iconList;

        GroupViewHolder(View itemView) {
            super(itemView);

            // These ids come from library R classes, so the row layout must use those same ids.
            title = itemView.findViewById(androidx.media.R.id.title);
            icon = itemView.findViewById(androidx.media.R.id.icon);
            addButton = itemView.findViewById(androidx.appcompat.R.id.add);
            progressBar = itemView.findViewById(R.id.progress_bar);
            iconList = itemView.findViewById(R.id.icons_recyclerview);
        }

        void bindGroup(boolean isFromOptimized, Sticker2.StickerGroup group,
                       StickerCallback callback, boolean added, Drawable defaultBackground) {
            this.callback = callback;
            this.group = group;
            this.added = added;

            title.setText(group.name);
            // The else branch clears the GIF icon and its padding, which a recycled holder may
            // still carry from a GIF group.
            if (group.isGifType()) {
                title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gifsticker, 0, 0, 0);
                title.setCompoundDrawablePadding(DensityUtils.dp2px(itemView.getContext(), 5.0f));
            } else {
                title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                title.setCompoundDrawablePadding(0);
            }
            if (isFromOptimized) {
                title.setTextColor(Color.parseColor("#777777"));
            }
            // An added group shows the added text and background. Otherwise the text is unlock
            // when needLock() is true and add when it is not.
            if (added) {
                addButton.setText(R.string.action_added_title);
                addButton.setBackgroundResource(R.drawable.sticker2_store_added_btn_bg);
            } else {
                addButton.setText(group.needLock() ? R.string.sticker2_action_unlock_title : R.string.action_add_title);
                Resources resources = addButton.getContext().getResources();
                Drawable drawable = resources.getDrawable(R.drawable.sticker2_store_add_btn_bg);
                addButton.setBackgroundDrawable(drawable);
            }
            // The button and the whole row both route to notifyItemClick; the callback receives
            // the added flag to decide what to do.
            addButton.setOnClickListener(this);

            if (iconList != null) {
                // A new icon adapter and layout manager are made on every bind; an icon tap
                // reaches notifyItemClick through the lambda.
                IconListAdapter adapter = new IconListAdapter(group, defaultBackground,
                        () -> notifyItemClick());
                LinearLayoutManager manager = new LinearLayoutManager(addButton.getContext(), LinearLayoutManager.HORIZONTAL, false);
                iconList.setLayoutManager(manager);
                iconList.setAdapter(adapter);
            }

            itemView.setOnClickListener(this);
        }

        private void notifyItemClick() {
            if (callback != null) {
                callback.onItemClick(itemView, group, added);
            }
        }

        @Override
        public void onClick(View v) {
            // Only taps on the row itself or on the add button are forwarded.
            if (v == itemView || v == addButton) {
                notifyItemClick();
            }
        }
    }

    /**
     * Always offers four icon cells, filled from the start of group.stickers.
     */
    static class IconListAdapter extends RecyclerView.Adapter {

        Sticker2.StickerGroup group;
        Drawable drawable;
        ClickCallback callback;

        IconListAdapter(Sticker2.StickerGroup group, Drawable drawable, ClickCallback callback) {
            this.group = group;
            this.drawable = drawable;
            this.callback = callback;
        }

        @Override
        public int getItemCount() {
            // Fixed at 4 cells. A group with fewer stickers leaves its trailing cells without a
            // load or a click listener.
            return 4;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof IconViewHolder) {
                String url = null;
                // The size check keeps the index in range, for example with 2 stickers only
                // positions 0 and 1 get a URL.
                if (group.stickers != null && group.stickers.size() > position) {
                    url = group.stickers.get(position).image.getValidPreview();
                }
                if (url != null) {
                    ((IconViewHolder) holder).loadPreview(url, drawable, callback);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(IconViewHolder.iconLayout, parent, false);
            return new IconViewHolder(view);
        }
    }

    static class IconViewHolder extends RecyclerView.ViewHolder {

        static int iconLayout = R.layout.item_view_sticker2_icons_item;

        View root;
        AppCompatImageView iconView;

        IconViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            iconView = itemView.findViewById(androidx.media.R.id.icon);
        }

        /**
         * Sets the tap listener first, then has Glide load the URL center-cropped. The same color
         * resource serves as placeholder and error image, and no transition animation is used.
         */
        void loadPreview(String url, Drawable defaultBackground, ClickCallback callback) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback must not be null here, because a tap calls it directly.
                    callback.onIconClick();
                }
            });
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.item_default_background)
                    .dontAnimate()
                    .error(R.color.item_default_background);
            // The request is tied to the icon view's context and loads into that view.
            Glide.with(iconView.getContext())
                    .load(url)
                    .apply(options)
                    .into(iconView);
        }
    }
}
