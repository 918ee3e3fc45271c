/*
 * Shows branded theme cards in a list and handles taps on them. onBindViewHolder fills each
 * BrandedThumbHolder and gives it one click listener. A tap on the heart toggles the like in
 * DrameTecRepository and on the BrandedThumb. Liking plays an animation and then opens the theme.
 * Any other tap opens the theme straight away through onThumbClick, which goes to a store link or
 * a detail screen and logs an event. The ad-tag and VIP flags are read once, in the constructor.
 */
package com.bralerix.ui.store.branded.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import anim.AnimationUtils2;
import app.common.AdTagConfig;
import app.common.Analytics;
import app.common.VipManager;
import app.event.ActivityTracker;
import app.feature.FeatureConfigManager;
import app.billing.TrackingSources;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.store.branded.holder.BrandedThumbHolder;
import com.bralerix.ui.store.branded.model.BrandedThumb;
import com.bralerix.utils.DownloadHelper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import debug.DebugConfig;

import java.util.ArrayList;
import java.util.List;

import drametec.LikeGuideState;
import drametec.LikeTracker;
import drametec.DrameTecRepository;

/**
 * The adapter keeps its own list of thumbs; callers replace it through setThumbs or change it in
 * place through getThumbs.
 */
public class BrandedCategoryAdapter extends RecyclerView.Adapter<BrandedThumbHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<BrandedThumb> mThumbs;
    /**
     * One flag for the whole adapter, so while any row's like animation plays, like taps on every
     * row are ignored.
     */
    private boolean mIsLikeAnimRunning;
    /**
     * Both flags are read once here, so a later change to the ad config or VIP status shows only
     * in a newly built adapter.
     */
    private boolean mIsShowGoogleAdTag;
    private boolean mIsVIP;

    public BrandedCategoryAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mThumbs = new ArrayList<>();
        mIsShowGoogleAdTag = AdTagConfig.isShowGoogleAdTag();
        mIsVIP = VipManager.getInstance().isVip();

    }

    @Override
    public BrandedThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BrandedThumbHolder.create(mInflater, parent);
    }

    @Override
    public void onBindViewHolder(BrandedThumbHolder holder, final int position) {
        // The thumb and position are captured at bind time, and both click paths below use them.
        final BrandedThumb thumb = mThumbs.get(position);
        // The tag is drawn only when the config enables it and the user is not VIP; a resource of
        // 0 makes the holder hide the tag.
        if (mIsShowGoogleAdTag && !mIsVIP) {
            holder.setAdTagRes(R.drawable.img_google_ad_bottom);
        } else {
            holder.setAdTagRes(0);
        }
        holder.bind(thumb, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The holder passes this same listener to both the heart area and the whole item,
                // so the view id tells the two taps apart.
                if (v.getId() == R.id.likeLayout) {

                    if (mIsLikeAnimRunning) {
                        return;
                    }
                    // The old state is read before anything changes; storage is updated first,
                    // then the model, then the view.
                    boolean isLiked = thumb.isLiked();
                    if (isLiked) {
                        DrameTecRepository.getInstance().removeKey(thumb.getKey());
                    } else {
                        DrameTecRepository.getInstance().addLike(thumb.getKey(), thumb.getPackageName(), thumb.getCover(), 0);
                    }

                    boolean newLikeStatus = !isLiked;
                    thumb.setLiked(newLikeStatus);
                    LikeTracker.trackLike(thumb.getPackageName(), "branded", newLikeStatus);

                    // Unliking only swaps the icons and stays on the list. Liking sets the busy
                    // flag, plays the animation and opens the theme once the animation ends.
                    if (isLiked) {
                        holder.updateLikeStatus(false);
                    } else {
                        mIsLikeAnimRunning = true;
                        AnimationUtils2.AnimationEndListener animationListener = new AnimationUtils2.AnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                mIsLikeAnimRunning = false;
                                // The flag is cleared before navigating, so taps work again after
                                // the animation even if opening the theme fails.
                                onThumbClick(thumb, position);
                            }
                        };

                        holder.startLikeAnim(animationListener);
                        LikeGuideState.setHeartClicked();
                    }
                } else {
                    onThumbClick(thumb, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mThumbs.size();
    }

    /**
     * Returns the adapter's own list, not a copy; whoever changes items through it must call the
     * notify methods themselves.
     */
    public List<BrandedThumb> getThumbs() {
        return mThumbs;
    }

    /**
     * The direct-download branch runs only when the debug flag is set and remote config
     * "download_theme_directly" equals "1"; a missing key falls back to "0", which opens the
     * detail screen. With an empty download URL nothing opens, but the event is still logged with
     * isDirectDownload false.
     */
    public void onThumbClick(BrandedThumb thumb, int position) {
        boolean isDownload = false;
        if (DebugConfig.DIRECT_DOWNLOAD_ENABLED && TextUtils.equals("1", FeatureConfigManager.getInstance().getString("download_theme_directly", "0"))) {
            if (!TextUtils.isEmpty(thumb.getDownloadUrl())) {
                DownloadHelper.openGooglePlay(mContext, thumb.getDownloadUrl(), TrackingSources.DIRECT_DOWNLOAD_SOURCE);
                isDownload = true;

            }
        } else {
            // A Theme is built from the thumb's fields so the detail screen gets cover, key, name,
            // package and URL without loading them again.
            Theme theme = new Theme();
            theme.download_url = thumb.getDownloadUrl();
            theme.preview = thumb.getCover();
            theme.key = thumb.getKey();
            theme.name = thumb.getName();
            theme.pkg_name = thumb.getPackageName();
            mContext.startActivity(ThemeContentActivity.Companion.newIntent(mContext, theme, "store_branded"));
        }

        // The event is logged on both branches, and the position sent is the one captured at bind
        // time.
        Analytics.getInstance().logEventWithFlags("store_branded_card", ActivityTracker.newExtras().
                        put("n", thumb.getName()).put("isDirectDownload", String.valueOf(isDownload)).put("ad_on", String.valueOf(true)).put("tag", "category_more").put("p", String.valueOf(position))
                        .getBundle(),
                2
        );

    }

    /**
     * The given list's items are copied into the adapter's list, so later changes to the caller's
     * list do not reach the adapter; every row is then rebound.
     */
    public void setThumbs(List<BrandedThumb> thumbs) {
        mThumbs.clear();
        mThumbs.addAll(thumbs);
        notifyDataSetChanged();
    }
}
