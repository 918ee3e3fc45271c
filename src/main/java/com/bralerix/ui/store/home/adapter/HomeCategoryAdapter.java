/*
 * Drives one RecyclerView whose rows are title bars, theme thumbnails, horizontal category strips
 * and a DIY banner, all held in the single mixed list mDatas. Each item's runtime class picks its
 * view type. Category items are inserted at the front, theme items are appended, and the banner
 * goes at either end. When load-more is enabled, an extra footer row follows the data, and its
 * spinner is driven by isLoading through showLoadMore and hideLoadMore. Clicks open activities and
 * log analytics events. Like taps on thumbnails update the like repository and play an animation,
 * and a flag shared by every row serialises these taps.
 */
package com.bralerix.ui.store.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeDiyBanner;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;
import com.bralerix.app.track.TrackSpec;
import com.bralerix.model.app.Item;
import com.bralerix.ui.CategoryListActivity;
import com.bralerix.ui.CategoryThemesActivity;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.store.common.titleNav.holder.TitleNavHolder;
import com.bralerix.ui.store.common.titleNav.model.TitleNav;
import com.bralerix.ui.store.home.holder.CategoryHorizontalContainerHolder;
import com.bralerix.ui.store.home.model.CategoryHorizontalContainer;
import com.bralerix.ui.store.theme.holder.ThemeDiyBannerHolder;
import com.bralerix.ui.store.theme.holder.ThemeThumbHolder;
import com.bralerix.utils.DownloadHelper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import app.diy.track.CreateThemeLauncher;

import app.common.AdTagConfig;
import app.common.Analytics;
import app.common.VipManager;

import app.event.ActivityTracker;

import anim.AnimationUtils2;

import drametec.LikeGuideState;
import drametec.LikeTracker;
import drametec.DrameTecRepository;

public class HomeCategoryAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and switched on in both onBindViewHolder and
     * onCreateViewHolder.
     */
    public static final int CATEGORY_HORIZONTAL = 2;
    public static final int DIY_THEME_BANNER = 7;
    public static final int LOAD_MORE = 6;
    public static final int NOT_SUPPORT = 5;
    public static final int THEME_THUMB = 1;
    public static final int TITLE_NAV = 0;
    /**
     * True while the footer row should show its playing spinner; it only has an effect while
     * enableLoadMore adds the footer row.
     */
    private boolean isLoading = false;
    private boolean enableLoadMore = false;
    private List<Object> mDatas = new ArrayList<>();
    private boolean mIsVIP;
    /**
     * Shared by all rows: while one heart animation runs, like taps on every thumbnail are ignored
     * until onAnimationEnd clears it.
     */
    private boolean mIsLikeAnimRunning;
    private LoadingViewHolder loadMoreViewHolder;
    private View loadMoreView;
    private LayoutInflater mInflater;
    private boolean mIsShowGoogleAdTag;
    private Context mContext;
    /**
     * Holds the flag from the latest addThemeDiyBanner call, which is passed to banner holders
     * when they are created.
     */
    private boolean mCategoryAdded;
    private String mSource;

    public HomeCategoryAdapter(Context context, String source) {
        this.mContext = context;
        this.mSource = source;
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // Both flags are read once, here, so a later change in VIP or ad-tag state is not seen by
        // this adapter instance.
        this.mIsShowGoogleAdTag = AdTagConfig.isShowGoogleAdTag();
        this.mIsVIP = VipManager.getInstance().isVip();
    }

    /**
     * Returns false for positions outside the data, including the footer row, and for any item
     * that is not a ThemeThumb.
     */
    public boolean isThemeThumbLeft(int position) {
        boolean isLeft = false;
        if (position >= 0 && position < this.mDatas.size()) {
            Object item = this.mDatas.get(position);
            if (item instanceof ThemeThumb) {
                isLeft = ((ThemeThumb) item).isLeft();
            }
        }
        return isLeft;
    }

    /**
     * Prepends the items, so every existing row shifts down by items.size(). For example, with 10
     * rows and 3 new items, the old row 0 becomes row 3.
     */
    public void addCategoryData(List<Object> items) {
        this.mDatas.addAll(0, items);
        notifyItemRangeInserted(0, items.size());
    }

    /**
     * Appends after the last data item, so the new rows land before the footer row, which is not
     * part of mDatas.
     */
    public void addThemeData(List<Object> items) {
        int position = this.mDatas.size();
        this.mDatas.addAll(items);
        notifyItemRangeInserted(position, items.size());
    }

    public List<Object> getDatas() {
        return this.mDatas;
    }

    /**
     * Data rows plus one footer row while load-more is enabled; for example, 20 items give 21
     * rows.
     */
    public int getItemCount() {
        return this.mDatas.size() + (this.enableLoadMore ? 1 : 0);
    }

    public int getItemViewType(int position) {
        boolean isLoadMoreAdded = this.enableLoadMore;
        // The footer is checked first because its position equals mDatas.size() and has no item in
        // the list.
        if (isLoadMoreAdded && position == getItemCount() - 1) {
            return LOAD_MORE;
        }
        if (position >= this.mDatas.size()) {
            return NOT_SUPPORT;
        }
        Object item = this.mDatas.get(position);
        if (item instanceof TitleNav) {
            return TITLE_NAV;
        }
        if (item instanceof ThemeThumb) {
            return THEME_THUMB;
        }
        if (item instanceof CategoryHorizontalContainer) {
            return CATEGORY_HORIZONTAL;
        }
        if (item instanceof ThemeDiyBanner) {
            return DIY_THEME_BANNER;
        }
        return NOT_SUPPORT;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object item;
        switch (getItemViewType(position)) {
            case TITLE_NAV:
                item = this.mDatas.get(position);
                final TitleNav titleNav = (TitleNav) item;
                ((TitleNavHolder) viewHolder).bind(titleNav, position, new View.OnClickListener() {
                    public void onClick(View view) {
                        // A title of type 4 opens the themes for its own key with this adapter's
                        // source; any other type opens the full category list.
                        Intent intent = titleNav.getType() == 4 ? CategoryThemesActivity.newIntent(mContext, titleNav.getKey(), titleNav.getTitle(), mSource) : CategoryListActivity.createBySource(mContext, "home_category_all");
                        mContext.startActivity(intent);
                    }
                });
                break;
            case THEME_THUMB:
                item = this.mDatas.get(position);
                ThemeThumbHolder themeThumbHolder = (ThemeThumbHolder) viewHolder;
                // The ad tag drawable is set only for non-VIP users with the ad tag enabled;
                // otherwise 0 is passed in its place.
                if (this.mIsShowGoogleAdTag && !this.mIsVIP) {
                    themeThumbHolder.setAdTagRes(R.drawable.img_google_ad_bottom);
                } else {
                    themeThumbHolder.setAdTagRes(0);
                }
                final ThemeThumb thumb = (ThemeThumb) item;
                themeThumbHolder.bind(thumb, position, new View.OnClickListener() {
                    public void onClick(View view) {
                        // Any click outside the like area opens the theme. The holder's current
                        // adapter position is used because rows can move after binding, for
                        // example when addCategoryData prepends items.
                        if (view.getId() != R.id.likeLayout) {
                            int current = themeThumbHolder.getAdapterPosition();
                            onThumbClick(thumb, current != RecyclerView.NO_POSITION ? current : position);
                        } else if (!HomeCategoryAdapter.this.mIsLikeAnimRunning) {
                            boolean isLiked = thumb.isLiked();
                            if (isLiked) {
                                // The repository is updated before the thumb's own liked flag,
                                // based on the state read before the toggle.
                                DrameTecRepository.getInstance().removeKey(thumb.getKey());
                            } else {
                                DrameTecRepository.getInstance().addLike(thumb.getKey(), thumb.getPackageName(), thumb.getCover(), 0);
                            }
                            boolean newLiked = !isLiked;
                            thumb.setLiked(newLiked);
                            // The source is recorded as "home" when mSource is "home_online", and
                            // as "theme" otherwise.
                            LikeTracker.trackLike(thumb.getPackageName(), "home_online".equals(mSource) ? "home" : "theme", newLiked);
                            // Unliking only refreshes the heart icon: no animation plays and no
                            // theme screen opens.
                            if (isLiked) {
                                themeThumbHolder.updateLikeStatus(false);
                                return;
                            }
                            // Liking sets the shared flag, plays the heart animation, and only
                            // when it ends clears the flag and opens the theme, so a like also
                            // leads to the detail screen.
                            HomeCategoryAdapter.this.mIsLikeAnimRunning = true;
                            themeThumbHolder.startLikeAnim(new AnimationUtils2.AnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    HomeCategoryAdapter.this.mIsLikeAnimRunning = false;
                                    // Uses the row's current adapter position, falling back to the
                                    // bind position if the row is no longer in the adapter.
                                    int current = themeThumbHolder.getAdapterPosition();
                                    onThumbClick(thumb, current != RecyclerView.NO_POSITION ? current : position);
                                }
                            });
                            // This runs right after the animation starts, not when it ends.
                            LikeGuideState.setHeartClicked();
                        }
                    }
                });
                break;
            case CATEGORY_HORIZONTAL:
                item = this.mDatas.get(position);
                ((CategoryHorizontalContainerHolder) viewHolder).bind((CategoryHorizontalContainer) item, position);
                break;
            case LOAD_MORE:
                // A visible spinner is played while loading; otherwise it is hidden and its
                // animation cancelled, so a recycled footer never keeps playing.
                if (viewHolder instanceof LoadingViewHolder) {
                    if (this.isLoading) {
                        LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                        loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                        loadingViewHolder.progressBar.playAnimation();
                        return;
                    }
                    LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                    loadingViewHolder.progressBar.setVisibility(View.GONE);
                    loadingViewHolder.progressBar.cancelAnimation();
                }
                break;
            case DIY_THEME_BANNER:
                item = this.mDatas.get(position);
                ((ThemeDiyBannerHolder) viewHolder).bind((ThemeDiyBanner) item, position, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(CreateThemeLauncher.createIntent(mContext, new TrackSpec()));
                        String key = "custom_new".concat("_").concat("click");
                        Analytics.getInstance().logEvent(key, 2);
                    }
                });
                break;
            default:
        }
    }

    /**
     * Layout inflated for the footer row; it must contain the progress_bar_bottom view that
     * LoadingViewHolder looks up.
     */
    public int getLoadMoreLayout() {
        return R.layout.bottom_progress_bar;
    }

    /**
     * Local thumbs start a direct download from their URL. Others open the theme detail screen
     * with the given position.
     */
    public void onThumbClick(ThemeThumb thumb, int position) {
        // The Item is filled for every click but is only passed on in the non-local branch.
        // isDirectDownload records which branch ran, for the analytics event below.
        boolean isDirectDownload = false;
        Item item = new Item();
        item.downloadUrl = thumb.getDownloadUrl();
        item.image = thumb.getCover();
        item.key = thumb.getKey();
        item.name = thumb.getName();
        item.pkgName = thumb.getPackageName();
        if (thumb.isLocalData()) {
            isDirectDownload = true;
            DownloadHelper.openGooglePlay(this.mContext, thumb.getDownloadUrl());
        } else {
            mContext.startActivity(ThemeContentActivity.Companion.newIntent(this.mContext, item, thumb.getReportSource(), thumb.getCategory(), position, null));
        }
        // The event name is built from this page name, for example "store_home_card" for the
        // home_online source and "store_theme_card" for any other.
        String pageName = "home_online".equals(this.mSource) ? "store_home" : "store_theme";
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras()
                .put("n", thumb.getName())
                .put("isDirectDownload", String.valueOf(isDirectDownload))
                .put("ad_on", String.valueOf(true))
                .put("tag", this.mSource)
                .put("p", String.valueOf(position));

        // The "ad_on" extra is always the string "true", whatever the VIP and ad-tag flags hold,
        // and "p" is the position the caller passed in.
        Analytics.getInstance().logEventWithFlags(pageName + "_card", extras.getBundle(), 2);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TITLE_NAV:
                viewHolder = TitleNavHolder.create(this.mInflater, parent);
                break;
            case THEME_THUMB:
                viewHolder = ThemeThumbHolder.create(this.mInflater, parent);
                break;
            case CATEGORY_HORIZONTAL:
                viewHolder = CategoryHorizontalContainerHolder.create(this.mInflater, parent);
                break;
            case LOAD_MORE:
                // The footer view and its holder are kept in fields; each new footer holder
                // overwrites the previous one.
                this.loadMoreView = this.mInflater.inflate(getLoadMoreLayout(), parent, false);
                this.loadMoreViewHolder = new LoadingViewHolder(this.loadMoreView);
                viewHolder = this.loadMoreViewHolder;
                break;
            case DIY_THEME_BANNER:
                // The banner holder receives mCategoryAdded as it stands at creation time, so a
                // later addThemeDiyBanner call changes only holders created afterwards.
                viewHolder = ThemeDiyBannerHolder.create(this.mInflater, parent, this.mCategoryAdded);
                break;
        }
        return viewHolder;
    }

    /**
     * Only sets the flag, with no notify call, so the RecyclerView learns of the extra footer row
     * at the next data change notification.
     */
    public void setEnableLoadMore() {
        this.enableLoadMore = true;
    }

    /**
     * Rebinds the last row so the footer starts its spinner; repeated calls do nothing while
     * already loading. With load-more off, the last row is a data row, which is simply rebound.
     */
    public void showLoadMore() {
        if (!this.isLoading) {
            this.isLoading = true;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Mirrors showLoadMore: it rebinds the last row only when the state actually changes.
     */
    public void hideLoadMore() {
        if (this.isLoading) {
            this.isLoading = false;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public boolean isLoading() {
        return this.isLoading;
    }

    /**
     * Clears both flags and refreshes everything, because the footer row disappears and the item
     * count drops by one.
     */
    public void disableLoadMore() {
        this.isLoading = false;
        this.enableLoadMore = false;
        notifyDataSetChanged();
    }

    public boolean isEnableLoadMore() {
        return this.enableLoadMore;
    }

    /**
     * Clears only the data; the load-more flags are kept, so an enabled footer row stays as the
     * sole row.
     */
    public void reset() {
        this.mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Without categories the banner goes to position 0. With categories it is appended after the
     * current data; for example, with 5 items it lands at position 5, still before any footer row.
     */
    public void addThemeDiyBanner(ThemeDiyBanner themeHeader, boolean categoryAdded) {
        int position = 0;
        this.mCategoryAdded = categoryAdded;
        if (this.mCategoryAdded) {
            position = this.mDatas.size();
        }
        this.mDatas.add(position, themeHeader);
        notifyItemRangeInserted(position, 1);
    }

    /**
     * Footer row holder that exposes its Lottie spinner, so onBindViewHolder can show, play, hide
     * or cancel it.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        LottieAnimationView progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            this.progressBar = (LottieAnimationView) itemView.findViewById(R.id.progress_bar_bottom);
        }
    }
}
