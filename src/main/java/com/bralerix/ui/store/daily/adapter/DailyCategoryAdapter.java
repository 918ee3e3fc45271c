/*
 * RecyclerView adapter for daily theme thumbnails: DailyThumb entries get a DailyThumbHolder and
 * anything else reports an unsupported type. Each bound holder gets a ThumbClickListener; a tap on
 * the like area goes through that listener and its animation callback, while other taps reach
 * onThumbClick. onThumbClick opens the theme detail screen, or, when direct download is switched
 * on by both a debug flag and a remote feature value, passes the download URL to
 * DownloadHelper.openGooglePlay, and then logs an analytics event.
 */
package com.bralerix.ui.store.daily.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.store.daily.holder.DailyThumbHolder;
import com.bralerix.ui.store.daily.model.DailyThumb;
import com.bralerix.utils.DownloadHelper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import app.common.AdTagConfig;
import app.common.Analytics;
import app.common.VipManager;
import app.feature.FeatureConfigManager;
import debug.DebugConfig;
import app.event.ActivityTracker;
import app.billing.TrackingSources;

public class DailyCategoryAdapter extends RecyclerView.Adapter{

    public static final int THUMB = 1;
    public static final int NOT_SUPPORT = 4;

    private List<Object> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Shared with ThumbClickListener and LikeAnimCallback through the static accessors below;
     * while it is true, further like taps are ignored.
     */
    private boolean mIsLikeAnimRunning;

    /**
     * Both flags are read once in the constructor, so a later change in VIP or ad-tag state shows
     * only in a newly created adapter.
     */
    private final boolean mIsVIP;
    private final boolean mIsShowGoogleAdTag;

    public DailyCategoryAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDatas = new ArrayList<>();
        mIsShowGoogleAdTag = AdTagConfig.isShowGoogleAdTag();
        mIsVIP = VipManager.getInstance().isVip();
    }

    static boolean getLikeAnimRunning(DailyCategoryAdapter adapter) {
        return adapter.mIsLikeAnimRunning;
    }

    static void setLikeAnimRunning(DailyCategoryAdapter adapter, boolean running) {
        adapter.mIsLikeAnimRunning = running;
    }

    public List<Object> getDatas() {
        return mDatas;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list reach
     * the adapter only through another setDatas call.
     */
    public void setDatas(List<Object> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mDatas == null){
            return 0;
        }

        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object data = mDatas.get(position);
        if (data instanceof DailyThumb){
            return THUMB;
        }

        return NOT_SUPPORT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object data = mDatas.get(position);
        if (data instanceof DailyThumb){
            DailyThumb thumb = (DailyThumb) data;
            DailyThumbHolder thumbHolder = (DailyThumbHolder) holder;

            // The ad tag appears only when the ad tag is enabled and the user is not VIP; every
            // bind sets the resource explicitly because holders are recycled and could still carry
            // an earlier one.
            if (mIsShowGoogleAdTag && !mIsVIP) {
                thumbHolder.setAdTagRes(R.drawable.img_google_ad_bottom);
            } else {
                thumbHolder.setAdTagRes(0);
            }

            thumbHolder.bind(thumb, position, new ThumbClickListener(this,thumb, thumbHolder, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case THUMB:
                return DailyThumbHolder.create(mInflater, parent);
        }

        return null;
    }

    private static final String KEY_THEME_KEY = "theme_key";

    public void onThumbClick(DailyThumb thumb, int position) {
        boolean isDirectDownload = false;
        // Direct download needs the debug flag and the remote value download_theme_directly equal
        // to "1"; with the default "0" the detail screen opens. If it is on but the thumbnail has
        // no download URL, nothing opens and isDirectDownload stays false.
        if (DebugConfig.DIRECT_DOWNLOAD_ENABLED && "1".equals(FeatureConfigManager.getInstance().getString("download_theme_directly", "0"))){
            if (!TextUtils.isEmpty(thumb.getDownloadUrl())) {
                DownloadHelper.openGooglePlay(mContext, thumb.getDownloadUrl(), TrackingSources.DIRECT1_SOURCE);
                isDirectDownload = true;
            }
        } else {
            Theme theme = new Theme();
            theme.download_url = thumb.getDownloadUrl();
            theme.preview = thumb.getCover();
            theme.key = thumb.getKey();
            theme.name = thumb.getName();
            theme.pkg_name = thumb.getPackageName();

            // Opens the detail screen with the source "store_daily", the daily category title and
            // the clicked position.
            mContext.startActivity(ThemeContentActivity.Companion.newIntent(
                    mContext,
                    theme,
                    "store_daily",
                    mContext.getString(R.string.title_category_daily),
                    position,
                    true
            ));
        }

        // The event is logged after every click, whichever branch ran above.
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras()
                .put("n", thumb.getName())
                .put("isDirectDownload", String.valueOf(isDirectDownload))
                .put("ad_on", String.valueOf(true))
                .put("s", KEY_THEME_KEY)
                .put("tag", "category_daily")
                .put("p", String.valueOf(position));
        Analytics.getInstance().logEventWithFlags("store_daily_card", extras.getBundle(), 2);
    }

}
