/*
 * Shows a grid of themes, with an optional banner carousel at position 0, using the "normal item"
 * hooks of AdAdmobBaseAdapter. When mBannerList is not empty, position 0 is the slider and every
 * theme position moves down by one; getItem, getItemViewType and getNormalItemCount all apply this
 * same offset. Theme cells get VIP and ad-tag markers from the theme and from flags read at
 * construction. Taps on a cell, on its action button or on a banner slide all go to
 * OnItemClickListener.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.model.LayoutItemEntry;
import com.bralerix.model.app.Item;
import com.bralerix.ui.adapter.holder.ItemSliderViewHolder;
import com.bralerix.ui.adapter.holder.SingleThemeViewHolder;
import com.bralerix.utils.RtlUtils;
import com.bralerix.widget.SingleThemeView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.common.AdTagConfig;
import app.common.VipManager;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class ThemeListAdapter extends AdAdmobBaseAdapter {
    private final Object mObject = new Object();
    private List<Theme> mThemeList = new ArrayList<>();
    /**
     * Themes shown as carousel slides; a non-empty list adds the banner row at position 0.
     */
    private List<Theme> mBannerList = new ArrayList<>();

    private int mSpanSize;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_BANNER = 2;

    private OnItemClickListener mOnItemClickListener;

    private String mSourceName;
    private boolean mIsVIP;
    /**
     * Both flags are read once in the constructor, so a later change to VIP status or ad-tag
     * config takes effect only in a new adapter.
     */
    private boolean mIsShowGoogleAdTag;

    public ThemeListAdapter(Context context, int spanSize) {
        this(context, spanSize, "");
    }

    public ThemeListAdapter(Context context, int spanSize, String sourceName) {
        super(context);
        mSpanSize = spanSize;
        mSourceName = sourceName;
        mIsShowGoogleAdTag = AdTagConfig.isShowGoogleAdTag();
        mIsVIP = VipManager.getInstance().isVip();
    }

    public void addAll(Collection<Theme> themeList) {
        if (themeList == null) {
            return;
        }

        // Appends to the existing themes without replacing them; a null collection is ignored.
        synchronized (mObject) {
            mThemeList.addAll(themeList);
            notifyDataSetChanged();
        }
    }

    public Theme getItem(int position) {
        // Example: with banners, position 3 maps to theme index 2; without banners, it maps to
        // index 3. The banner position must not be passed here, because it would map to index -1.
        int realPosition = position;
        if (!mBannerList.isEmpty()) {
            realPosition = position - 1;
        }
        return mThemeList.get(realPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the banner, and only when banners exist.
        if (position == 0) {
            if (!mBannerList.isEmpty()) {
                return TYPE_BANNER;
            }
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getNormalItemCount() {
        int count = mThemeList.size();
        // The whole carousel takes one extra row whatever the banner count: 10 themes and 3
        // banners give 11 rows.
        if (!mBannerList.isEmpty()) {
            count += 1;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_NORMAL) {
            holder = SingleThemeViewHolder.holder(layoutInflater, parent);
        } else if (viewType == TYPE_BANNER) {
            holder = ItemSliderViewHolder.holder(layoutInflater, parent, viewType);
        }
        // An unknown view type returns null.
        return holder;
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SingleThemeViewHolder) {
            Theme theme = getItem(position);
            SingleThemeViewHolder singleHolder = (SingleThemeViewHolder) holder;
            singleHolder.setTheme(theme);
            // VIP themes get a hint image mirrored for right-to-left layouts; resource 0 clears a
            // hint left on a recycled cell.
            if (theme.isVIP()) {
                if (RtlUtils.isRtlLayout(singleHolder.themeView.getContext())) {
                    singleHolder.themeView.setPreviewHintImageRes(R.drawable.ic_vip_theme_slice_rtl);
                } else {
                    singleHolder.themeView.setPreviewHintImageRes(R.drawable.ic_vip_theme_slice);
                }
            } else {
                singleHolder.themeView.setPreviewHintImageRes(0);
            }
            // The ad tag shows only when the config enables it, the theme is not VIP and the user
            // is not VIP.
            if (mIsShowGoogleAdTag && !theme.isVIP() && !mIsVIP) {
                singleHolder.setAdTagRes(R.drawable.img_google_ad_bottom);
            } else {
                singleHolder.setAdTagRes(0);
            }
            singleHolder.themeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The reported position is the adapter position, which includes the banner
                        // offset.
                        mOnItemClickListener.onItemClick(v, theme, position);
                    }
                }
            });
            singleHolder.themeView.setOnActionClickListener(new SingleThemeView.OnActionClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onActionClick(v, theme, position);
                    }
                }
            });
        } else if (holder instanceof ItemSliderViewHolder) {
            // On each bind the carousel entry is rebuilt from mBannerList, copying each theme's
            // fields into an Item.
            LayoutItemEntry entry = new LayoutItemEntry(1);
            List<Item> itemList = new ArrayList<>();
            for (Theme theme : mBannerList) {
                Item item = new Item();
                item.image = theme.carousel_icon;
                item.url = theme.url;
                item.description = theme.description;
                item.downloadUrl = theme.download_url;
                item.key = theme.key;
                item.name = theme.name;
                item.pkgName = theme.pkg_name;
                itemList.add(item);
            }
            entry.setItems(itemList);
            ItemSliderViewHolder sliderHolder = (ItemSliderViewHolder) holder;
            sliderHolder.setEntry(entry);
            sliderHolder.setOnSliderItemClickListener(new ItemSliderViewHolder.OnSliderItemClickListener() {
                @Override
                public void onSliderItemClick(BaseSliderView sliderViewHolder, LayoutItemEntry bannerEntry, Item bannerItem, int bannerPosition) {
                    if (mOnItemClickListener != null) {
                        // bannerPosition indexes mBannerList directly, and the view argument is
                        // null for banner taps.
                        mOnItemClickListener.onItemClick(null, mBannerList.get(bannerPosition), bannerPosition);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Theme theme, int position);
        void onActionClick(View view, Theme theme, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
