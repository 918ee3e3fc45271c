/*
 * Fills a RecyclerView with a category's theme thumbnails. getItemViewType maps ThemeThumb entries
 * to THEME_THUMB and anything else to NOT_SUPPORT; onCreateViewHolder answers NOT_SUPPORT with a
 * blank view and onBindViewHolder skips it. Each bound thumbnail gets an ItemClickListener. A
 * click on the like layout toggles the like, and a click elsewhere opens the theme detail through
 * onThumbClick. A new like first plays an animation, and LikeAnimationCallback then goes on to
 * onThumbClick. The ad-tag and VIP flags are read once when the adapter is built.
 * mIsLikeAnimRunning is shared by all listeners of one adapter.
 */
package com.bralerix.ui.store.theme.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;
import com.bralerix.model.app.Item;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.store.theme.holder.ThemeThumbHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import anim.AnimationUtils2;
import app.common.AdTagConfig;
import app.common.Analytics;
import app.common.VipManager;
import app.event.ActivityTracker;
import drametec.LikeGuideState;
import drametec.LikeTracker;
import drametec.DrameTecRepository;

public class CategoryThemesAdapter extends RecyclerView.Adapter {

    public static final int THEME_THUMB = 0;
    public static final int NOT_SUPPORT = 3;

    private LayoutInflater mInflater;
    /**
     * A raw list that can hold mixed item types; getItemViewType checks each entry's class.
     */
    private List mDatas;
    private Context mContext;
    /**
     * When empty, the intent uses the thumb's own report source and the c_t_l_i_c event is not
     * logged.
     */
    private String mSource;
    private boolean mIsShowGoogleAdTag;
    private boolean mIsVIP;
    /**
     * Set when a like animation starts and cleared by LikeAnimationCallback. While it is true,
     * like clicks on any item of this adapter are ignored.
     */
    private boolean mIsLikeAnimRunning;

    public CategoryThemesAdapter(Context context, String source) {
        mDatas = new ArrayList();
        mContext = context;
        mSource = source;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both flags are read only here, so later config or VIP changes show only in a newly built
        // adapter.
        mIsShowGoogleAdTag = AdTagConfig.isShowGoogleAdTag();
        mIsVIP = VipManager.getInstance().isVip();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mDatas.get(position);
        if (item instanceof ThemeThumb) {
            return THEME_THUMB;
        }
        return NOT_SUPPORT;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Object item = mDatas.get(position);

        switch (getItemViewType(position)) {
            case THEME_THUMB:
                ThemeThumbHolder thumbHolder = (ThemeThumbHolder) holder;
                // The Google ad tag shows only when the config allows it and the user is not VIP;
                // 0 makes the holder hide the tag.
                if (mIsShowGoogleAdTag && !mIsVIP) {
                    thumbHolder.setAdTagRes(R.drawable.img_google_ad_bottom);
                } else {
                    thumbHolder.setAdTagRes(0);
                }
                ThemeThumb thumb = (ThemeThumb) item;
                // A new listener is made on each bind and holds the position at bind time. The
                // holder puts this one listener on both the whole item and the like layout, so
                // onClick tells them apart by view id.
                thumbHolder.bind(thumb, position, new ItemClickListener(this, thumb, thumbHolder, position));
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case THEME_THUMB:
                return ThemeThumbHolder.create(mInflater, parent);
            default:
                // ViewHolder is abstract, so an empty anonymous subclass wraps a blank View for
                // unsupported items.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        final CategoryThemesAdapter adapter;
        final ThemeThumb thumb;
        final ThemeThumbHolder holder;
        final int position;

        ItemClickListener(CategoryThemesAdapter adapter, ThemeThumb thumb, ThemeThumbHolder holder, int position) {
            this.adapter = adapter;
            this.thumb = thumb;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(final View view) {
            if (view.getId() == R.id.likeLayout) {
                if (adapter.mIsLikeAnimRunning) {
                    // 动画播放过程中点击无效，等动画结束
                    return;
                }
                // Unliking removes the key from the repository and updates the icons at once,
                // without opening the detail. Liking stores the key, package and cover, plays the
                // animation, and opens the detail only when the animation ends.
                final boolean isLiked = thumb.isLiked();
                if (isLiked) {
                    DrameTecRepository.getInstance().removeKey(thumb.getKey());
                } else {
                    DrameTecRepository.getInstance().addLike(thumb.getKey(), thumb.getPackageName(), thumb.getCover(), 0);
                }
                thumb.setLiked(!isLiked);
                // The tracked value is the new state: when isLiked was false, true is logged.
                LikeTracker.trackLike(thumb.getPackageName(), "category", !isLiked);
                if (isLiked) {
                    holder.updateLikeStatus(false);
                } else {
                    adapter.mIsLikeAnimRunning = true;
                    holder.startLikeAnim(new LikeAnimationCallback(this, view));

                    // 记录点击了主题爱心按钮
                    LikeGuideState.setHeartClicked();
                }
                return;
            }

            // Any click outside the like layout opens the theme detail right away.
            adapter.onThumbClick(view, thumb, position);
        }
    }

    /**
     * A static class, so it holds the listener and view only through these explicit fields.
     */
    private static class LikeAnimationCallback implements AnimationUtils2.AnimationEndListener {
        final ItemClickListener itemClickListener;
        final View view;

        LikeAnimationCallback(ItemClickListener itemClickListener, View view) {
            this.itemClickListener = itemClickListener;
            this.view = view;
        }

        @Override
        public void onAnimationEnd() {
            // The flag is cleared before the detail opens, so like clicks work again when the user
            // comes back.
            itemClickListener.adapter.mIsLikeAnimRunning = false;
            // 继续处理item点击
            itemClickListener.adapter.onThumbClick(view, itemClickListener.thumb, itemClickListener.position);
        }
    }

    /**
     * Copies five fields of the thumb into an Item, starts ThemeContentActivity with the category
     * and position, then logs the analytics events.
     */
    public void onThumbClick(View v, ThemeThumb thumb, int position) {
        Item themeIt = new Item();
        themeIt.downloadUrl = thumb.getDownloadUrl();
        themeIt.image = thumb.getCover();
        themeIt.key = thumb.getKey();
        themeIt.name = thumb.getName();
        themeIt.pkgName = thumb.getPackageName();

        Intent intent = ThemeContentActivity.Companion.newIntent(mContext,
                themeIt, TextUtils.isEmpty(mSource) ? thumb.getReportSource() : mSource, thumb.getCategory(), position, null);
        mContext.startActivity(intent);

        // This extra source event is logged only when the adapter was given a source.
        if (!TextUtils.isEmpty(mSource)) {
            final ActivityTracker.TrackExtras trackExtras = new ActivityTracker.TrackExtras();
            trackExtras.put("source", mSource);
            Analytics.getInstance().logEventWithFlags("c_t_l_i_c",
                    trackExtras.getBundle(), 2);
        }
        // isDirectDownload is always "false" and ad_on always "true" here; tag carries mSource as
        // it is, even when empty.
        final ActivityTracker.TrackExtras trackExtras = ActivityTracker.newExtras()
                .put("n", thumb.getName())
                .put("isDirectDownload", String.valueOf(false))
                .put("ad_on", String.valueOf(true))
                .put("tag", mSource)
                .put("p", String.valueOf(position));
        Analytics.getInstance().logEventWithFlags("store_category_card", trackExtras.getBundle(), 2);
    }

    /**
     * The given items are copied into the adapter's own list, and the whole list is redrawn.
     */
    public void setDatas(List datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
