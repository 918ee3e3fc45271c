/*
 * Feeds a list of thumbnail models into a RecyclerView grid and reacts to taps on each card. Each
 * row is bound with one click listener that tells a card tap from a like tap by the view id. A
 * card tap either passes the download URL to DownloadHelper.openGooglePlay, when a debug flag and
 * a remote feature value both allow it, or builds a Theme and starts ThemeContentActivity. A like
 * tap toggles the like in DrameTecRepository, and a new like plays an animation and then opens the
 * theme the same way.
 */
package com.bralerix.ui.store.threedimen.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.store.threedimen.holder.ThreeDimenThumbHolder;
import com.bralerix.ui.store.threedimen.model.ThreeDimenThumb;
import com.bralerix.utils.DownloadHelper;

import app.billing.TrackingSources;
import app.common.AdTagConfig;
import app.common.Analytics;
import app.common.VipManager;
import app.event.ActivityTracker;
import app.feature.FeatureConfigManager;
import debug.DebugConfig;
import drametec.LikeGuideState;
import drametec.LikeTracker;
import drametec.DrameTecRepository;
import anim.AnimationUtils2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

public class ThreeDimenCategoryAdapter extends RecyclerView.Adapter<ThreeDimenThumbHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ThreeDimenThumb> mThumbs;

    /**
     * Read once in the constructor, so a later change to the ad config or VIP state is not seen
     * until a new adapter is built.
     */
    private boolean mIsShowGoogleAdTag = false;
    private boolean mIsVIP = false;

    /**
     * One flag for the whole adapter: while any row's like animation runs, like taps on every row
     * are ignored.
     */
    private boolean mIsLikeAnimRunning = false;

    public ThreeDimenCategoryAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mThumbs = new ArrayList<>();

        mIsShowGoogleAdTag = AdTagConfig.isShowGoogleAdTag();
        mIsVIP = VipManager.getInstance().isVip();
    }

    @Override
    public int getItemCount() {
        return mThumbs.size();
    }

    /**
     * Returns the live backing list, not a copy; a caller that edits items in it must notify the
     * adapter itself.
     */
    public List<ThreeDimenThumb> getThumbs() {
        return mThumbs;
    }

    /**
     * Both conditions must hold for the direct path, and the feature value defaults to "0" when
     * unset, so by default the detail screen opens. If the direct path is chosen but the URL is
     * empty, nothing opens, yet the event below is still logged with isDirectDownload false.
     */
    public void onThumbClick(ThreeDimenThumb thumb, int position) {
        boolean isDirectDownload = false;
        if (DebugConfig.ENABLE_DIRECT_DOWNLOAD
                && "1".equals(FeatureConfigManager.getInstance().getString("download_theme_directly", "0"))) {
            if (!TextUtils.isEmpty(thumb.getDownloadUrl())) {
                isDirectDownload = true;
                DownloadHelper.openGooglePlay(mContext, thumb.getDownloadUrl(), TrackingSources.DIRECT1_SOURCE);
            }
        } else {
            // Only these five fields are copied into the Theme passed to the detail screen.
            final Theme item = new Theme();
            item.download_url = thumb.getDownloadUrl();
            item.preview = thumb.getCover();
            item.key = thumb.getKey();
            item.name = thumb.getName();
            item.pkg_name = thumb.getPackageName();

            Intent intent = ThemeContentActivity.Companion.newIntent(
                    mContext,
                    item,
                    "store_3d",
                    mContext.getString(R.string.title_category_branded),
                    position,
                    true);
            mContext.startActivity(intent);
        }

        // Logged on both paths; ad_on is always "true" here, whatever mIsShowGoogleAdTag holds.
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras().put("n", thumb.getName())
                .put("isDirectDownload", String.valueOf(isDirectDownload))
                .put("ad_on", String.valueOf(true))
                .put("tag", "category_3d")
                .put("p", String.valueOf(position));
        Analytics.getInstance().logEventWithFlags("store_3d_card", extras.getBundle(), 2);
    }

    /**
     * Refills the existing list rather than replacing it, so a reference from getThumbs stays
     * valid; thumbs must not be null, since addAll throws on null.
     */
    public void setThumbs(List<ThreeDimenThumb> thumbs) {
        mThumbs.clear();
        mThumbs.addAll(thumbs);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ThreeDimenThumbHolder holder,  int position) {
        ThreeDimenThumb thumb = mThumbs.get(position);

        // The tag shows only when the config enables it and the user is not VIP; 0 tells the
        // holder to hide it.
        if (mIsShowGoogleAdTag && !mIsVIP) {
            holder.setAdTagRes(R.drawable.img_google_ad_bottom);
        } else {
            holder.setAdTagRes(0);
        }
        // The listener captures this bound thumb and position, and both the like area and the
        // whole card use it.
        holder.bind(thumb, position, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.likeLayout) {
                    if (mIsLikeAnimRunning) {
                        return;
                    }

                    boolean isLiked = thumb.isLiked();
                    if (isLiked) {
                        // The repository is updated before the model flag flips, so both agree
                        // once the click finishes.
                        DrameTecRepository.getInstance().removeKey(thumb.getKey());
                    } else {
                        DrameTecRepository.getInstance().addLike(
                                thumb.getKey(),
                                thumb.getPackageName(), thumb.getCover(), 0);

                    }
                    thumb.setLiked(!isLiked);
                    LikeTracker.trackLike(thumb.getPackageName(), "3d", !isLiked);

                    // Unliking swaps the icons at once; liking blocks further like taps until the
                    // animation ends, then opens the theme.
                    if (isLiked) {
                        holder.updateLikeStatus(false);
                    } else {
                        mIsLikeAnimRunning = true;
                        // opens the theme once the like animation has finished
                        holder.startLikeAnim(new AnimationUtils2.AnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                mIsLikeAnimRunning = false;
                                onThumbClick(thumb, position);
                            }
                        });

                        LikeGuideState.setHeartClicked();
                    }

                    // Returning here keeps a like tap from also running the card-open path at
                    // once.
                    return;
                }

                onThumbClick(thumb, position);
            }
        });
    }

    @Override
    public ThreeDimenThumbHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A single view type, so every row uses the same layout.
        return ThreeDimenThumbHolder.create(mInflater, viewGroup);
    }
}
