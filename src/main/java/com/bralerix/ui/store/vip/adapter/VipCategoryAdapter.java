/*
 * Feeds a RecyclerView with a mixed list of VipNav headers and VipThumb theme tiles, choosing the
 * holder type for each item. Binding gives the header a listener that opens the subscription page
 * and logs an event, and gives each tile its own ThumbClickListener. Those tile listeners call
 * back into onThumbClick, which opens either the Play listing or the theme detail screen. A flag
 * on the adapter, shared with ThumbClickListener and LikeAnimCallback through static accessors,
 * blocks overlapping like animations.
 */
package com.bralerix.ui.store.vip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.TrackingSources;

import app.common.Analytics;

import app.event.ActivityTracker;

import app.feature.FeatureConfigManager;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.app.ui.subscribe.SubscribeActivity;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.store.vip.holder.VipNavHolder;
import com.bralerix.ui.store.vip.holder.VipThumbHolder;
import com.bralerix.ui.store.vip.model.VipNav;
import com.bralerix.ui.store.vip.model.VipThumb;
import com.bralerix.utils.DownloadHelper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import debug.DebugConfig;

import java.util.ArrayList;
import java.util.List;

import preload.PreloadManager;

public class VipCategoryAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType; an item that is neither a VipThumb nor a VipNav
     * maps to NOT_SUPPORT.
     */
    public static final int VIP_NAV = 0;
    public static final int VIP_THUMB = 1;
    public static final int NOT_SUPPORT = 4;

    private static final String KEY_THEME_KEY = "theme_key";
    private Context mContext;
    private List<Object> mDatas;
    private LayoutInflater mInflater;
    /**
     * Set from the start of a like animation until its end callback; it is held per adapter, so
     * one running animation blocks like taps on every tile of this adapter.
     */
    private boolean mIsLikeAnimRunning;

    public VipCategoryAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDatas = new ArrayList<>();
        PreloadManager.getInstance().preload();
    }

    /**
     * These package-level static accessors let the listener classes in this package read and set
     * the flag.
     */
    static boolean isLikeAnimRunning(VipCategoryAdapter adapter) {
        return adapter.mIsLikeAnimRunning;
    }

    static void setLikeAnimRunning(VipCategoryAdapter adapter, boolean running) {
        adapter.mIsLikeAnimRunning = running;
    }

    public List<Object> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object data = mDatas.get(position);
        if (data instanceof VipThumb) {
            return VIP_THUMB;
        } else if (data instanceof VipNav) {
            return VIP_NAV;
        } else {
            return NOT_SUPPORT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object data = mDatas.get(position);
        if (data instanceof VipNav) {
            final VipNav vipNav = (VipNav) data;
            VipNavHolder vipNavHolder = (VipNavHolder) holder;
            vipNavHolder.bind(vipNav, position, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(SubscribeActivity.newIntent(mContext, "Page_Vip_Theme"));
                    ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
                    Analytics.getInstance().logEventWithFlags("theme_vip_unlock_all", extras.getBundle(), 2);
                }
            });
        } else if (data instanceof VipThumb) {
            final VipThumb thumb = (VipThumb) data;
            VipThumbHolder thumbHolder = (VipThumbHolder) holder;
            // A new listener is made on each bind and captures this position; the position only
            // changes when the item is bound again.
            thumbHolder.bind(thumb, position, new ThumbClickListener(this, thumb, thumbHolder, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIP_NAV:
                return VipNavHolder.create(mInflater, parent);
            case VIP_THUMB:
                return VipThumbHolder.create(mInflater, parent);
            default:
                return null;
        }
    }

    public void onThumbClick(VipThumb thumb, int pos) {
        // The direct path needs both the debug flag and the remote config value "1" (default "0");
        // with an empty download URL the tap does nothing.
        if (DebugConfig.ENABLED
                && "1".equals(FeatureConfigManager.getInstance().getString("download_theme_directly", "0"))) {
            if (!TextUtils.isEmpty(thumb.getDownloadUrl())) {
                DownloadHelper.openGooglePlay(mContext, thumb.getDownloadUrl(), TrackingSources.DIRECT1_SOURCE);
            }
        } else {
            // Otherwise a Theme is built from the tile's fields and sent to the detail screen with
            // the "store_vip" source, the VIP category title and the position.
            Theme theme = new Theme();
            theme.download_url = thumb.getDownloadUrl();
            theme.preview = thumb.getCover();
            theme.key = thumb.getKey();
            theme.name = thumb.getName();
            theme.pkg_name = thumb.getPackageName();
            mContext.startActivity(
                    ThemeContentActivity.Companion.newIntent(mContext, theme, "store_vip", mContext.getString(R.string.title_category_vip),
                            pos, true, true));
        }
    }

    public void setDatas(List<Object> objectList) {
        // The input is copied first, so passing getDatas() itself does not empty the source before
        // it is read.
        List<Object> items = new ArrayList<>(objectList);
        mDatas.clear();
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

}
