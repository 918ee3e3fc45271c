/*
 * Drives a RecyclerView of fonts: setList and the two insert methods build mOnlineData under a
 * lock, optionally placing a promotion entry for another font app at index 0, and
 * getNormalItemViewType maps adapter positions to promotion, tips or normal rows. When
 * isDownloadSizeTipsShow is true, one extra row sits ahead of the data, which the count, bind and
 * change-notification code each add or subtract. Binding compares each row with the font name and
 * path stored in settings, or with the custom theme's font, to decide the checkmark. It shows an
 * image preview with a download/detail action for online fonts, or a text preview in the font's
 * own typeface for local ones. Tapping a usable row goes through applyFont, which writes the new
 * font settings, rebinds the list and opens a keyboard try screen.
 */
package com.bralerix.font.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.emoji.InputPreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.font.FontInfo;
import com.bralerix.font.ui.FontDetailActivity;
import com.bralerix.font.ui.adapter.holder.FontOnlineViewHolder;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.modularization.Theme;
import com.bralerix.ui.KeyboardTryActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.EmojiTracker;
import com.bralerix.utils.DownloadHelper;
import app.image.Logger2;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.xinmei365.fontsdk.FontCenter;
import com.xinmei365.fontsdk.bean.Font;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import dialog.AppDialog;
import dialog.DialogButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.common.AdTagConfig;
import app.common.SetupWizardManager;
import app.common.Analytics;

import base.AppContextHolder;
import service.ServiceLocator;
import service.ServiceType;
import custom.CustomTheme;
import parser.FontJsonParser;
import layout.LayoutHelper;
import app.feature.FeatureConfigManager;
import theme.ThemeManager;
import transform.RoundedCornersTransformation;
import app.graphics.AppVersionUtils;
import app.graphics.FileHelper;
import textutil.InputMethodUtils;

import org.json.JSONObject;

public class FontsOnlineNewAdapter extends AutoMoreRecyclerView.Adapter {
    /**
     * View types: TYPE_NORMAL for font rows, TYPE_PROMOTION for position 0 when the promotion
     * entry was inserted, TYPE_TIPS for the download-size tips row.
     */
    private static final int TYPE_NORMAL = 1;
    public static final int TYPE_PROMOTION = 2;
    public static final int TYPE_TIPS = 3;
    /**
     * Lock held while mOnlineData is mutated or replaced in setList, insertListAtFirst and
     * insertListAtLast.
     */
    private final Object mObject = new Object();

    /**
     * True only after setList inserted the promotion entry at index 0 of mOnlineData; that entry
     * counts toward the list size, so data indices of real fonts already include it.
     */
    private boolean isHifontCanShow = false;
    /**
     * When true, one tips row is placed ahead of the data (after the promotion row if shown), so
     * adapter position equals data index plus one.
     */
    private boolean isDownloadSizeTipsShow = false;
    /**
     * Reassigned to the result of LayoutHelper.arrange after every change, so a reference to an
     * earlier list must not be kept.
     */
    private List<FontInfo> mOnlineData;

    /**
     * Weak so the adapter does not keep the RecyclerView alive; set in onAttachedToRecyclerView
     * and read by clearReportFlag.
     */
    private WeakReference<RecyclerView> mRecyclerViewWeakReference;
    /**
     * Snapshot of FontCenter's downloaded fonts; indexOf and contains against it decide whether an
     * online font counts as downloaded and which local path it gets.
     */
    private List<Font> mDownloadedFontList;
    /**
     * Adapter position of the row last bound as selected, -1 until one is; notifyItemStateChanged
     * uses it to refresh the old checkmark row.
     */
    private int mCurrentSelectedPos = -1;
    /**
     * Starts true; clearReportFlag sets it false and reportHiFontShow sets it back to true only
     * when it was false.
     */
    private boolean mReportHiFontFlag = true;
    /**
     * Read once at construction; decides whether the promotion row shows the ad tag image.
     */
    private boolean mIsShowGoogleAdTag;

    /**
     * The list starts empty, so no rows appear until setList or an insert method is called;
     * downloaded fonts and the ad-tag setting are read once here.
     */
    public FontsOnlineNewAdapter() {
        mOnlineData = new ArrayList<>();
        mDownloadedFontList = FontCenter.getInstance().getDownloadedFonts();
        mIsShowGoogleAdTag = AdTagConfig.isShowGoogleAdTag();
    }

    /**
     * Only acts when the promotion row exists: it lowers the report flag, then checks layout
     * positions 0 through childCount - 1 and, for each PromotionViewHolder found there, calls
     * reportHiFontShow, which raises the flag again. If no such holder is found, the flag stays
     * false until the promotion row is next bound.
     */
    public void clearReportFlag() {
        if (isHifontCanShow) {
            mReportHiFontFlag = false;
            if (mRecyclerViewWeakReference != null) {
                RecyclerView recyclerView = mRecyclerViewWeakReference.get();
                if (recyclerView != null) {
                    int childCount = recyclerView.getChildCount();
                    if (childCount > 0) {
                        for (int i = 0; i < childCount; i++) {
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                            if (holder != null && holder instanceof PromotionViewHolder) {
                                reportHiFontShow();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The promotion entry is already inside mOnlineData, so only the tips row is added: 10 entries
     * with tips shown gives 11 rows.
     */
    @Override
    public int getNormalItemCount() {
        if (mOnlineData == null) {
            return 0;
        } else {
            int startPosition = isDownloadSizeTipsShow ? 1 : 0;
            return mOnlineData.size() + startPosition;
        }
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Promotion is checked first, so with both rows shown position 0 is promotion and position
        // 1 is tips; with tips only, position 0 is tips.
        if (position == 0 && isHifontCanShow) {
            return TYPE_PROMOTION;
        }
        if (isDownloadSizeTipsShow) {
            if (isHifontCanShow && position == 1) {
                return TYPE_TIPS;
            }
            if (position == 0) {
                return TYPE_TIPS;
            }
        }
        return TYPE_NORMAL;
    }

    public void insertListAtFirst(List<FontInfo> insertList) {
        if (insertList == null || insertList.isEmpty()) {
            return;
        }
        synchronized (mObject) {
            // With the promotion entry present, new fonts go in at index 1 so it keeps index 0,
            // which getNormalItemViewType and the promotion bind expect; the arrange flag matches
            // whether that leading entry exists.
            if (isHifontCanShow) {
                mOnlineData.addAll(1, insertList);
                mOnlineData = LayoutHelper.arrange(mOnlineData, true);
            } else {
                mOnlineData.addAll(0, insertList);
                mOnlineData = LayoutHelper.arrange(mOnlineData, false);
            }
            // notifyStateChanged also re-reads the downloaded fonts before notifying, unlike
            // insertListAtLast.
            notifyStateChanged();
        }
    }

    /**
     * Appends after all current entries, so any promotion entry keeps index 0; the downloaded-font
     * snapshot is not refreshed here.
     */
    public void insertListAtLast(List<FontInfo> insertList) {
        if (insertList == null || insertList.isEmpty()) {
            return;
        }
        synchronized (mObject) {
            int index = mOnlineData.size();
            mOnlineData.addAll(index, insertList);
            mOnlineData = LayoutHelper.arrange(mOnlineData, isHifontCanShow);
            notifyDataSetChanged();
        }
    }


    /**
     * Rebinds every row whose fontName matches the given font; a null font or empty name does
     * nothing.
     */
    public void notifyItemStateChanged(Font font) {
        if (font == null) {
            return;
        }
        String fontName = font.getFontName();
        if (TextUtils.isEmpty(fontName)) {
            return;
        }
        // Re-read first so the indexOf lookup below finds the font if it has just been downloaded.
        mDownloadedFontList = FontCenter.getInstance().getDownloadedFonts();
        for (int i = 0; i < mOnlineData.size(); i++) {
            FontInfo fontInfo = mOnlineData.get(i);
            if (fontName.equals(fontInfo.fontName)) {
                if (mDownloadedFontList != null) {
                    // Copies the local path from the downloaded copy, found through Font equality,
                    // so binding can match it against the stored font path.
                    int index = mDownloadedFontList.indexOf(font);
                    if (index >= 0) {
                        fontInfo.path = mDownloadedFontList.get(index).getEnLocalPath();
                    }
                }
                // i already counts the promotion entry, so only the tips offset is added: with
                // tips shown, data index 2 maps to adapter position 3.
                int start = isDownloadSizeTipsShow ? 1 : 0;
                notifyItemRangeChanged(start + i, 1);
                // Also rebinds the previously selected row so its checkmark can change if the
                // selection moved.
                if (mCurrentSelectedPos >= 0) {
                    notifyItemRangeChanged(mCurrentSelectedPos + start, 1);
                }
            }
        }
    }

    /**
     * Re-reads downloaded fonts before a full rebind so every row's download state is
     * recalculated.
     */
    public void notifyStateChanged() {
        mDownloadedFontList = FontCenter.getInstance().getDownloadedFonts();
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerViewWeakReference = new WeakReference<>(recyclerView);
    }

    /**
     * Font rows, promotion rows and tips rows are told apart by holder class; tips holders get no
     * binding here.
     */
    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        if (viewHolder instanceof FontOnlineViewHolder) {
            FontOnlineViewHolder holder = (FontOnlineViewHolder) viewHolder;
            // The tips row has no entry in mOnlineData, so its offset is removed;
            // getFontByPosition then clamps the index into range.
            FontInfo fontInfo = getFontByPosition(pos - (isDownloadSizeTipsShow ? 1 : 0));
            // The bind index counts only font rows: with promotion and tips both shown, adapter
            // position 5 maps to data index 4 and bind index 3.
            holder.bind(fontInfo.getPositionType(), pos - (isHifontCanShow ? 1 : 0) - (isDownloadSizeTipsShow ? 1 : 0));
            // Rows of this type show only their name area. Their click listener is cleared, and they
            // return before the selection state is set.
            if (fontInfo.type == 4113) {
                holder.textFontPreview.setVisibility(View.GONE);
                holder.flAction.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                return;
            } else {
                // Restored here because a recycled holder may have been hidden by the branch
                // above.
                holder.textFontPreview.setVisibility(View.VISIBLE);
                holder.flAction.setVisibility(View.VISIBLE);
            }

            Font font = fontInfo.font;
            holder.font = font;
            holder.textFontName.setText(fontInfo.fontName);

            Context context = holder.itemView.getContext();
            // The stored font name and path; a null path sends control to the default-row check
            // below.
            String currentFont = com.bralerix.modularization.Font.readFontSettingName(null);
            String currentPath = com.bralerix.modularization.Font.readFontSettingPath(null);

            if (ThemeManager.getInstance().isSpecialType()) { // 处理自定义类型的特殊主题字体选中状态
                // For a custom theme only type 1 can show a checkmark, matched by FontInfo
                // equality; mCurrentSelectedPos is not updated in this branch.
                CustomTheme customTheme = (CustomTheme) ThemeManager.getInstance().getCurrentTheme();
                int fontMode = customTheme.getType();
                if (fontMode == 1) {
                    FontInfo customFontInfo = customTheme.getFontInfo();
                    if (fontInfo.equals(customFontInfo)) {
                        holder.imageFontSelect.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageFontSelect.setVisibility(View.GONE);
                    }
                } else {
                    holder.imageFontSelect.setVisibility(View.GONE);
                }
            } else if (currentPath == null) { // 不是自定义主题，默认或其他类型字体选中状态
                // Selects only the default row: no online font and no path, a stored name that is
                // empty or "Default", and an app theme whose font type is null.
                if (font == null
                        && (TextUtils.isEmpty(currentFont) || "Default".equals(currentFont)) // 名字为空或为Default
                        && TextUtils.isEmpty(fontInfo.path)
                        && Theme.isSupport() && Theme.getInstance().getThemeFontType() == null // app主题选择无字体类型
                ) {
                    holder.imageFontSelect.setVisibility(View.VISIBLE);
                    mCurrentSelectedPos = pos;
                } else {
                    holder.imageFontSelect.setVisibility(View.GONE);
                }
            } else {
                // A path match selects first; otherwise the row is selected when its name equals
                // the stored name.
                if (!TextUtils.isEmpty(fontInfo.path) && TextUtils.equals(currentPath, fontInfo.path)) {
                    holder.imageFontSelect.setVisibility(View.VISIBLE);
                    mCurrentSelectedPos = pos;
                } else if (TextUtils.equals(currentFont, fontInfo.fontName)) {
                    holder.imageFontSelect.setVisibility(View.VISIBLE);
                    mCurrentSelectedPos = pos;
                } else {
                    holder.imageFontSelect.setVisibility(View.GONE);
                }
            }

            // Online fonts get an image preview; rows without a Font render sample text in their
            // own typeface.
            if (font != null) {
                holder.imageFontPreview.setVisibility(View.VISIBLE);
                holder.textFontPreview.setVisibility(View.GONE);

                // Center-crops then rounds corners with the card radius; dontAnimate skips Glide's
                // transition when a recycled row reloads.
                Glide.with(context)
                        .load(font.getPreviewUrl())
                        .dontAnimate()
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCornersTransformation(context,
                                        context.getResources().getDimensionPixelOffset(R.dimen.card_view_corner_radius_big), 0)))
                        .into(holder.imageFontPreview);

                // A downloaded online font behaves like a local one: no download button, and
                // tapping applies it directly.
                if (mDownloadedFontList != null && mDownloadedFontList.contains(holder.font)) {
                    holder.actionDownload.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            applyFont(fontInfo, v.getContext());
                        }
                    });
                } else {
                    // One listener serves both the button and the whole row; while IME setup is
                    // still needed, the setup dialog is shown instead of the detail page.
                    final View.OnClickListener openDetailListener = v -> {
                        if (SetupWizardManager.getInstance().checkAndMarkImeSetup(v.getContext())) {
                            SetupWizardManager.getInstance().showEnableSetupDialog(v.getContext());
                        } else {
                            v.getContext().startActivity(FontDetailActivity.newIntent(v.getContext(), font, "font"));
                        }
                    };

                    holder.actionDownload.setVisibility(View.VISIBLE);
                    holder.actionDownload.setOnClickListener(openDetailListener);
                    holder.itemView.setOnClickListener(openDetailListener);
                }
                // Logged on every bind, so a row scrolled back into view is counted again.
                EmojiTracker.trackFontShow(font.getFontKey(), 4);
            } else {
                // Visibility and the click listener are set on both branches because holders are
                // recycled between online and local rows.
                holder.actionDownload.setVisibility(View.GONE);
                holder.textFontPreview.setText(InputMethodUtils.getPreviewText(holder.textFontPreview.getContext(),
                        R.string.font_preview_text_l, R.string.font_preview_text_s));
                holder.textFontPreview.setTypeface(fontInfo.getTypeface(context));
                holder.textFontPreview.setVisibility(View.VISIBLE);
                holder.imageFontPreview.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyFont(fontInfo, v.getContext());
                    }
                });
            }
        } else if (viewHolder instanceof PromotionViewHolder) {
            // The ad tag is set on each bind because the holder may be reused.
            PromotionViewHolder holder = (PromotionViewHolder) viewHolder;
            if (mIsShowGoogleAdTag) {
                holder.setAdTagRes(R.drawable.img_google_ad_bottom);
            } else {
                holder.setAdTagRes(0);
            }
            // pos is used directly as the data index; the promotion row is position 0 and its
            // entry is at index 0.
            final Font font = mOnlineData.get(pos).font;
            // Without a show image the row gets no image, click listener or report.
            if (TextUtils.isEmpty(font.getShowImg())) {
                return;
            }

            Glide.with(holder.imageView.getContext())
                    .load(font.getShowImg())
                    .apply(new RequestOptions()
                            .error(R.color.image_place_holder)
                            .placeholder(R.color.image_place_holder))
                    .into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the promoted app when it is installed, otherwise its Google Play page;
                    // each path logs a different event.
                    if (AppVersionUtils.isAppInstalled(v.getContext(), "com.xinmei365.font")) {
                        AppVersionUtils.openApp(v.getContext(), "com.xinmei365.font", null);
                        Analytics.getInstance().logEvent("hifont_promotion" + "_" + "hifont_click_open", 2);
                    } else {
                        DownloadHelper.openGooglePlay(v.getContext(), font.getPkgName(), "what");
                        Analytics.getInstance().logEvent("hifont_promotion" + "_" + "font_online_downloaded", 2);
                    }
                }
            });


            // Raises mReportHiFontFlag back to true if clearReportFlag had lowered it.
            reportHiFontShow();
        }
    }

    /**
     * Returns null for any view type other than the three constants.
     */
    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return FontOnlineViewHolder.create(inflater, parent);
        } else if (viewType == TYPE_PROMOTION) {
            return new PromotionViewHolder(inflater.inflate(R.layout.layout_item_promotion, parent, false));
        } else if (viewType == TYPE_TIPS) {
            return new DownloadSizeViewHolder(inflater.inflate(R.layout.layout_resource_download_size, parent, false));
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Replaces all data and recalculates isHifontCanShow on every call: the promotion entry is
     * added at index 0 only when the promoted app is not installed and constructHifontItem returns
     * a font. The list must not be null, since addAll is called on it.
     */
    public void setList(List<FontInfo> list) {
        synchronized (mObject) {
            mOnlineData.clear();
            mOnlineData.addAll(list);
            mDownloadedFontList = FontCenter.getInstance().getDownloadedFonts();
            // 插入Hifont
            if (mOnlineData.size() >= 0 && !AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getAppContext(), "com.xinmei365.font")) {
                // A null result, from the config switch, a missing asset or a parse failure,
                // leaves the list without a promotion row.
                final Font promotionFont = constructHifontItem();
                if (promotionFont != null) {
                    mOnlineData.add(0, new FontInfo(promotionFont, ""));
                    isHifontCanShow = true;
                } else {
                    isHifontCanShow = false;
                }
            } else {
                isHifontCanShow = false;
            }

            // Fills local paths for online fonts already downloaded so the path comparison in
            // binding can select them.
            if (!mOnlineData.isEmpty() && mDownloadedFontList != null) {
                for (FontInfo fontInfo : mOnlineData) {
                    if (fontInfo != null && fontInfo.font != null) {
                        int index = mDownloadedFontList.indexOf(fontInfo.font);
                        if (index >= 0) {
                            fontInfo.path = mDownloadedFontList.get(index).getEnLocalPath();
                        }
                    }
                }
            }
            // Arranged after the promotion entry is in place, with the flag matching whether index
            // 0 holds it.
            mOnlineData = LayoutHelper.arrange(mOnlineData, isHifontCanShow);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null unless config value "promotion_hifont" is 1 (also the default when unset) and
     * the bundled asset parses to a Font; parse exceptions are logged, not thrown.
     */
    private Font constructHifontItem() {
        if (FeatureConfigManager.getInstance().getInt("promotion_hifont", 1) != 1) {
            return null;
        }
        String jsonText = FileHelper.readAssetText(AppContextHolder.getInstance().getAppContext(), "promition_hifont.json");
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            return FontJsonParser.parseFont(AppContextHolder.getInstance().getAppContext(), jsonObject);
        } catch (Exception e) {
            Logger2.logThrowable(e);
        }
        return null;
    }

    /**
     * Sets mReportHiFontFlag to true when it is false; when already true it returns without
     * change.
     */
    private void reportHiFontShow() {
        if (mReportHiFontFlag) {
            return;
        }
        mReportHiFontFlag = true;
    }

    /**
     * Clamps into the list bounds: with 5 entries, -1 gives index 0 and 7 gives index 4; an empty
     * list returns null.
     */
    private FontInfo getFontByPosition(int position) {
        if (mOnlineData.isEmpty()) {
            return null;
        }
        position = Math.max(0, position);
        position = Math.min(mOnlineData.size() - 1, position);
        return mOnlineData.get(position);
    }

    /**
     * Order matters: IME setup is checked first, then a locked custom-theme font blocks the
     * change; only after that are theme overrides cleared, settings written and the list rebound,
     * so the rebind reads the new name and path.
     */
    private void applyFont(final FontInfo fontInfo, final Context context) {
        boolean needSetup = SetupWizardManager.getInstance().checkImeSetup(context);
        if (needSetup) {
            SetupWizardManager.getInstance().showSetupDialog(context);
        } else {
            // A custom theme with a locked font cannot take the font; the dialog offers to open
            // MyDownloadsActivity with "theme".
            if (ThemeManager.getInstance().isSpecialType() && ((CustomTheme) ThemeManager.getInstance().getCurrentTheme()).isFontLocked()) {
                new AppDialog.Builder(context)
                        .content(R.string.msg_font_can_not_set_for_custom_theme)
                        .positiveText(R.string.action_modify_custom_theme)
                        .onPositive(new AppDialog.ButtonCallback() {
                            @Override
                            public void onClick(@NonNull AppDialog dialog, @NonNull DialogButton which) {
                                Intent intent = MyDownloadsActivity.newIntent(context, "theme");
                                context.startActivity(intent);
                            }
                        })
                        .negativeText(R.string.action_ok)
                        .onNegative(new AppDialog.ButtonCallback() {
                            @Override
                            public void onClick(@NonNull AppDialog dialog, @NonNull DialogButton which) {
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
            } else {
                // A non-empty ZalleRio style is reset to an empty string before the font settings
                // are written.
                if (ZalleRio.isSupport()) {
                    if (!TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle())) {
                        ZalleRio.getInstance().writeZalleRioStyle(context, "");
                    }
                }
                // If the app theme has a font type, a flag is written through
                // writeFontSettingWithApkTheme and the type cleared; the default-row check in
                // binding needs that type to be null.
                if (Theme.isSupport()) {
                    if (Theme.getInstance().getThemeFontType() != null) {
                        com.bralerix.modularization.Font.writeFontSettingWithApkTheme(true);
                        Theme.getInstance().setThemeFontType(null);
                    }
                }
                // For a custom theme of type 1, choosing the font it already holds returns early:
                // nothing is written, the list is not rebound and the try screen does not open.
                if (ThemeManager.getInstance().isSpecialType()) {
                    CustomTheme customTheme = (CustomTheme) ThemeManager.getInstance().getCurrentTheme();
                    int fontMode = customTheme.getType();
                    if (fontMode == 1) {
                        FontInfo customFont = customTheme.getFontInfo();
                        if (customFont == null || !customFont.equals(fontInfo)) {
                            customTheme.setFontInfo(fontInfo);
                            com.bralerix.modularization.Font.writeFontSettingWithCustomTheme(true);
                        } else {
                            return;
                        }
                    }
                }
                // Binding reads these values back through readFontSettingName and
                // readFontSettingPath to place the checkmark.
                com.bralerix.modularization.Font.writeFontSettingPackageName(fontInfo.packageName);
                com.bralerix.modularization.Font.writeFontSettingName(fontInfo.fontName);
                com.bralerix.modularization.Font.writeFontSettingPath(fontInfo.path);

                ((InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING)).setInputBlocked(true);

                com.bralerix.font.Font.setFontTypeWithoutChangeThemeFont(fontInfo.getTypeface(context));

                // Full rebind so both the old and the new selected rows update their checkmarks.
                if (mOnlineData != null && !mOnlineData.isEmpty()) {
                    notifyDataSetChanged();
                }

                context.startActivity(KeyboardTryActivity.Companion.newIntent(context, "font", fontInfo.fontName, -1, true));
            }
        }
    }

    /**
     * Row for the promotion entry: its show image plus an optional ad tag.
     */
    private class PromotionViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView imageView;
        AppCompatImageView adTagView;


        PromotionViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            adTagView = itemView.findViewById(R.id.iv_font_ad_tag);
        }

        /**
         * 0 hides the tag; any other value is a drawable resource shown in it.
         */
        void setAdTagRes(int res) {
            if (res == 0) {
                adTagView.setVisibility(View.GONE);
            } else {
                adTagView.setImageResource(res);
                adTagView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fixed tips row with no data behind it: both spacers are hidden and a set download-size
     * message is shown.
     */
    private class DownloadSizeViewHolder extends RecyclerView.ViewHolder {

        DownloadSizeViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.space_left).setVisibility(View.GONE);
            itemView.findViewById(R.id.space_right).setVisibility(View.GONE);
            TextView textView = itemView.findViewById(R.id.tv_resource_download_size);
            textView.setText(R.string.resource_download_size_tips_under_200);
        }
    }

}
