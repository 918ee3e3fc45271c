/*
 * Feeds a RecyclerView with theme thumbnails, banner entries and an optional loading row after the
 * last item. mDatas holds the rows; getItemViewType maps each ForyouThumb to THUMB, any other
 * object to BANNER, and the extra last position to LOAD_MORE while load-more is enabled. Binding a
 * thumb installs one click listener that either toggles the like in DrameTecRepository or opens
 * the theme detail screen through onThumbClick. Callers append pages with addThemeData and drive
 * the loading row with setEnableLoadMore, showLoadMore, hideLoadMore and disableLoadMore;
 * setEnableLoadMore only sets the flag and does not notify the list.
 */
package com.bralerix.ui.store.foryou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.TrackingSources;

import com.airbnb.lottie.LottieAnimationView;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.store.foryou.holder.ForyouBannerHolder;
import com.bralerix.ui.store.foryou.holder.ForyouThumbHolder;
import com.bralerix.ui.store.foryou.model.ForyouThumb;
import com.bralerix.utils.DownloadHelper;

import app.feature.FeatureConfigManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import debug.DebugConfig;

import java.util.ArrayList;
import java.util.List;

import drametec.LikeGuideState;
import drametec.LikeTracker;
import drametec.DrameTecRepository;

import preload.PreloadManager;

public class ForyouCategoryAdapter extends RecyclerView.Adapter {

    public static final int THUMB = 1;
    public static final int BANNER = 4;
    public static final int LOAD_MORE = 6;

    private static final String KEY_THEME_KEY = "theme_key";
    /**
     * Holds the latest loading row holder created; binding works on the holder passed in rather
     * than on this field.
     */
    private LoadingViewHolder loadMoreViewHolder;
    private View loadMoreView;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<Object> mDatas;
    private boolean isLoading = false;
    private boolean enableLoadMore = false;
    /**
     * Shared by all rows: while any like animation plays, like taps on every row are ignored until
     * the animation's end callback clears it.
     */
    private boolean mIsLikeAnimRunning;

    public ForyouCategoryAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDatas = new ArrayList<>();
        PreloadManager.getInstance().preload();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case THUMB:
                return ForyouThumbHolder.create(mInflater, parent);
            case BANNER:
                return ForyouBannerHolder.create(mInflater, parent);
            case LOAD_MORE:
                // Inflated through getLoadMoreLayout so a subclass can swap the layout; the layout
                // must contain progress_bar_bottom for LoadingViewHolder.
                loadMoreView = mInflater.inflate(getLoadMoreLayout(), parent, false);
                loadMoreViewHolder = new LoadingViewHolder(loadMoreView);
                return loadMoreViewHolder;
            default:
        }
        return null;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        switch (type) {
            case THUMB:
                final ForyouThumb thumb = (ForyouThumb) mDatas.get(position);
                final ForyouThumbHolder thumbHolder = (ForyouThumbHolder) holder;
                // The same listener is set on the like area and on the whole tile, so the view id
                // tells a like tap apart from a plain tap.
                thumbHolder.bind(thumb, position, v -> {
                    // Like
                    if (v.getId() == R.id.likeLayout) {
                        if (mIsLikeAnimRunning) return;

                        // Toggles the stored like: a liked thumb has its key removed, an unliked
                        // one is added with a count of 1, and the new state is written back to the
                        // thumb so a later rebind shows it.
                        boolean isLiked = thumb.isLiked();
                        if (isLiked) {
                            // unlike
                            DrameTecRepository.getInstance().removeKey(thumb.getKey());
                        } else {
                            DrameTecRepository.getInstance().addLike(thumb.getKey(), thumb.getPackageName(), thumb.getCover(), 1);
                        }
                        isLiked = !isLiked;
                        thumb.setLiked(isLiked);

                        LikeTracker.trackLike(thumb.getPackageName(),
                                "tab_foryou", isLiked);
                        // Example: tapping like on an unliked thumb adds it, plays the animation,
                        // then clears the flag and opens the detail screen using the position
                        // captured at bind time; unliking only swaps the icons and opens nothing.
                        if (isLiked) {
                            mIsLikeAnimRunning = true;
                            thumbHolder.startLikeAnim(() -> {
                                mIsLikeAnimRunning = false;
                                onThumbClick(thumb, position);
                            });
                            LikeGuideState.setHeartClicked();
                        } else {
                            thumbHolder.updateLikeStatus(false);
                        }
                        return;
                    }

                    onThumbClick(thumb, position);
                });

                break;
            case BANNER:
                break;
            case LOAD_MORE:
                // Shows and plays the Lottie progress only while isLoading, otherwise hides it and
                // cancels the animation so a rebound loading row stops animating.
                if (isLoading && holder instanceof LoadingViewHolder) {
                    ((LoadingViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                    ((LoadingViewHolder) holder).progressBar.playAnimation();
                } else if (holder instanceof LoadingViewHolder) {
                    ((LoadingViewHolder) holder).progressBar.setVisibility(View.GONE);
                    ((LoadingViewHolder) holder).progressBar.cancelAnimation();
                }
                break;
            default:
        }
    }

    public void onThumbClick(ForyouThumb thumb, int position) {
        // In debug builds with the remote flag download_theme_directly set to "1" (default "0"), a
        // tap skips the detail screen and hands the download URL to DownloadHelper; an empty URL
        // does nothing.
        if (DebugConfig.DEBUG && "1".equals(FeatureConfigManager.getInstance().getString("download_theme_directly", "0"))) {
            if (!TextUtils.isEmpty(thumb.getDownloadUrl())) {
                DownloadHelper.openGooglePlay(mContext, thumb.getDownloadUrl(), TrackingSources.DIRECT1_SOURCE);
            }
            return;
        }

        // Copies the thumb's fields into a Theme and starts ThemeContentActivity with the source
        // "store_foryou", the For You title and the tapped position.
        Theme theme = new Theme();
        theme.download_url = thumb.getDownloadUrl();
        theme.preview = thumb.getCover();
        theme.key = thumb.getKey();
        theme.name = thumb.getName();
        theme.pkg_name = thumb.getPackageName();
        Intent intent = ThemeContentActivity.Companion.newIntent(mContext, theme, "store_foryou", mContext.getString(R.string.title_category_foryou), position, true, true);
        mContext.startActivity(intent);

    }

    /**
     * Returns the live list, so changes made through it need a matching notify call on the
     * adapter.
     */
    public List<Object> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        // The loading row adds one position: 10 data items with load-more enabled give a count of
        // 11, and position 10 is LOAD_MORE.
        if (enableLoadMore) {
            return mDatas.size() + 1;
        } else {
            return mDatas.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before mDatas.get because the loading row's index is one past the end of the
        // list.
        if (enableLoadMore && position == getItemCount() - 1) {
            return LOAD_MORE;
        }
        Object entity = mDatas.get(position);
        if (entity instanceof ForyouThumb) {
            return THUMB;
        }

        // Banner rows bind nothing; their holder sets up its own click handling.
        return BANNER;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableLoadMore() {
        this.enableLoadMore = true;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void showLoadMore() {
        // The guard skips rebinding the last row when the state is unchanged.
        if (!isLoading) {
            isLoading = true;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void hideLoadMore() {
        if (isLoading) {
            isLoading = false;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Appends at the end; with 10 items and 6 added, positions 10 to 15 are inserted and the
     * loading row moves from 10 to 16.
     */
    public void addThemeData(List<Object> data) {
        int start = mDatas.size();
        mDatas.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Uses a full refresh because the item count drops by one when the loading row goes away.
     */
    public void disableLoadMore() {
        isLoading = false;
        this.enableLoadMore = false;
        notifyDataSetChanged();
    }

    public int getLoadMoreLayout() {
        return R.layout.bottom_progress_bar;
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        LottieAnimationView progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar_bottom);
        }
    }
}
