/*
 * Shows the detail page for one font and lets the user download it or apply it. onCreate reads the
 * Font stored by newIntent and finishes at once if it is missing. Otherwise buildUi gives the
 * button one of two listeners, based on whether FontCenter already lists the font as downloaded.
 * The download listener passes this activity to FontCenter as the download callback; onSucceed
 * then switches the button to the apply listener and posts a REFRESH_FONT event. Applying writes
 * the font settings, sets the typeface, closes this screen and opens the keyboard try screen, and
 * onDestroy unregisters the callback.
 */
package com.bralerix.font.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.emoji.InputPreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.font.FontInfo;
import com.bralerix.ui.BaseDetailActivity;
import com.bralerix.ui.KeyboardTryActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.xinmei365.fontsdk.FontCenter;
import com.xinmei365.fontsdk.bean.Font;
import com.xinmei365.fontsdk.callback.FontDownloadCallBack;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.common.SetupWizardManager;
import app.keyboard.suggestion.InputBoardHelper;
import app.event2.EventMessage;
import app.graphics.ScreenUtils;
import base.AppContextHolder;
import service.ServiceLocator;
import service.ServiceType;
import theme.ThemeManager;
import custom.CustomTheme;
import dialog.AppDialog;
import dialog.DialogButton;
import transform.RoundedCornersTransformation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own download callback. Only success, failure and cancel change the UI, so
 * the spinner stays indeterminate until one of them arrives.
 */
public class FontDetailActivity extends BaseDetailActivity<Font> implements FontDownloadCallBack {

    private Map<String, String[]> mPreinstallFonts = new HashMap<>();

    private void initPreinstallFontList() {
        mPreinstallFonts.put("GalaxyTextStd", new String[]{
                "https://cdn.fontassets.example/picture/20190917/font_ic_GalaxyTextStd.jpg",
                "https://cdn.fontassets.example/picture/20190917/font_img_GalaxyTextStd.jpg",
        });
        mPreinstallFonts.put("Joker", new String[]{
                "https://cdn.fontassets.example/picture/20190917/font_ic_Joker.jpg",
                "https://cdn.fontassets.example/picture/20190917/font_img_Joker.jpg",
        });
        mPreinstallFonts.put("MidoRound", new String[]{
                "https://cdn.fontassets.example/picture/20190917/font_ic_MidoRound.jpg",
                "https://cdn.fontassets.example/picture/20190917/font_img_MidoRound.jpg",
        });
        mPreinstallFonts.put("Bronte", new String[]{
                "https://cdn.fontassets.example/picture/20190917/font_ic_Bronte.jpg",
                "https://cdn.fontassets.example/picture/20190917/font_img_Bronte.jpg",
        });
        mPreinstallFonts.put("Fassil", new String[]{
                "https://cdn.fontassets.example/picture/20190917/font_ic_Fassil.jpg",
                "https://cdn.fontassets.example/picture/20190917/font_img_Fassil.jpg",
        });
    }

    /**
     * The font travels as a Serializable extra, because onCreate reads it back with
     * getSerializableExtra under the same "key_font" key.
     */
    public static Intent newIntent(@NonNull Context context,
                                   @NonNull Font font,
                                   String source) {
        Intent intent = new Intent(context, FontDetailActivity.class);
        intent.putExtra("key_font", font);
        intent.putExtra("key_source", source);
        return intent;
    }

    /**
     * Set once in onCreate. When it is null the activity finishes, and onDestroy and getPageItemId
     * check for null before using it.
     */
    private Font mFont;
    /**
     * Shown in place of buttonDownloadTv while a download runs; every path below shows one of the
     * two and hides the other.
     */
    private ProgressBar mDownloadProgressBar;

    @Override
    protected boolean showAuthor() {
        return false;
    }

    @Override
    protected String getAdmobId() {
        return "";
    }

    @Override
    protected String getKoalaOid() {
        return "";
    }

    @Override
    protected String getKAEDetail() {
        return "font_detail";
    }

    @Override
    protected String getKAEFrom() {
        return "font";
    }

    @Override
    protected void buildUi(Font font) {
        itemName = font.getFontName();
        key = font.getFontKey();
        // A font that is already downloaded goes straight to the apply action. Otherwise the
        // button keeps its layout text and starts a download.
        if (FontCenter.getInstance().getDownloadedFonts().contains(font)) {
            buttonDownloadTv.setText(getString(R.string.action_apply_title));
            buttonDownloadTv.setOnClickListener(new ApplyFontClickListener());
        } else {
            buttonDownloadTv.setOnClickListener(new DownloadClickListener());
        }
        // The placeholder and the error image both use the default item background color, so a
        // failed image load leaves a plain card in the rounded preview.
        mImagePreview.setBackground(null);
        Glide.with(this)
                .load(font.getPreviewUrl())
                .apply(new RequestOptions()
                        .transform(new RoundedCornersTransformation(this, getResources().getDimensionPixelOffset(R.dimen.card_view_corner_radius_big), 0))
                        .placeholder(R.color.item_default_background)
                        .error(R.color.item_default_background))
                .into(mImagePreview);
    }

    @Override
    protected void fetchItem(String key) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is applied only below API 26; newer versions keep whatever orientation
        // the manifest or theme gives.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initPreinstallFontList();
        mFont = (Font) getIntent().getSerializableExtra("key_font");
        mDownloadProgressBar = findViewById(R.id.download_progress_circle);
        // mutate() gives this drawable its own state, so the white tint does not spread to other
        // views that share the same drawable.
        mDownloadProgressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        // Finishing before buildUi means nothing below reads a null font; only onDestroy and
        // getPageItemId run afterwards, and both check for null.
        if (mFont != null) {
            buildUi(mFont);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, download callbacks no longer reach this screen.
        if (mFont != null) {
            FontCenter.getInstance().removeFontDownloadCallBack(this, mFont);
        }
    }

    @Override
    public void onStart(String path) {

    }

    @Override
    public void onUpgrade(String path, long currentBytes, long totalBytes) {

    }

    @Override
    public void onSucceed(String path, String name) {
        // Undoes the swap made by DownloadClickListener, then replaces its listener so the next
        // tap applies the font instead of downloading it again.
        mDownloadProgressBar.setVisibility(View.GONE);
        buttonDownloadTv.setVisibility(View.VISIBLE);
        buttonDownloadTv.setText(getString(R.string.action_apply_title));
        buttonDownloadTv.setOnClickListener(new ApplyFontClickListener());
        InputBoardHelper.showToast(R.string.download_success_tip, Toast.LENGTH_SHORT);
        // The event carries the downloaded Font so that subscribers elsewhere can refresh their
        // font lists.
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.REFRESH_FONT, mFont));

    }

    @Override
    public void onFailed(String path, int errorCode, String errorMessage) {
        // The download listener stays attached, so tapping the restored button tries the download
        // again.
        mDownloadProgressBar.setVisibility(View.GONE);
        buttonDownloadTv.setVisibility(View.VISIBLE);
        InputBoardHelper.showToast(R.string.download_failed_tip, Toast.LENGTH_SHORT);
    }

    @Override
    public void canceled(String path) {
        // Same restore as for a failure, but with no toast.
        mDownloadProgressBar.setVisibility(View.GONE);
        buttonDownloadTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void paused(String path) {

    }

    @Override
    public void waited(String path) {

    }

    @Override
    public String getPageName() {
        return "FontDetail";
    }

    @Override
    public String getPageItemId() {
        // Returns null only when the activity is finishing because the intent had no font.
        return mFont != null ? mFont.getFontName() : null;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.theme_detail_background);
    }

    @Override
    protected String getSourceFrom() {
        // For example, source "home" gives "home_font_detail".
        return source + "_" + getKAEDetail();
    }

    private class DownloadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With no network, the user gets the same toast as a failed download, and no download
            // or progress state starts.
            if (!ScreenUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
                InputBoardHelper.showToast(R.string.download_failed_tip, Toast.LENGTH_SHORT);
                return;
            }
            // A true result from checkImeSetup opens the setup dialog instead of downloading.
            if (SetupWizardManager.getInstance().checkImeSetup(FontDetailActivity.this)) {
                SetupWizardManager.getInstance().showSetupDialog(FontDetailActivity.this);
                return;
            }
            // Hiding the button before starting the download stops a second tap from starting
            // another one; the callbacks show it again.
            buttonDownloadTv.setVisibility(View.GONE);
            mDownloadProgressBar.setVisibility(View.VISIBLE);
            FontCenter.getInstance().downloadFont(FontDetailActivity.this, mFont);
        }
    }

    private class ApplyFontClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (SetupWizardManager.getInstance().checkImeSetup(FontDetailActivity.this)) {
                SetupWizardManager.getInstance().showSetupDialog(FontDetailActivity.this);
                return;
            }
            // Assumes the current theme is a CustomTheme whenever isSpecialType is true. If that
            // theme locks its font, the user only gets a dialog offering the theme list, and
            // nothing is applied.
            if (ThemeManager.getInstance().isSpecialType()
                    && ((CustomTheme) ThemeManager.getInstance().getCurrentTheme()).isFontLocked()) {
                AppDialog dialog = new AppDialog
                        .Builder(v.getContext())
                        .content(R.string.msg_font_can_not_set_for_custom_theme)
                        .positiveText(R.string.action_modify_custom_theme)
                        .onPositive(new AppDialog.ButtonCallback() {
                            @Override
                            public void onClick(@NonNull AppDialog dialog, @NonNull DialogButton which) {
                                // Built from the application context but started through this
                                // activity, so no new-task flag is needed.
                                Intent intent = MyDownloadsActivity.newIntent(v.getContext().getApplicationContext(), "theme");
                                startActivity(intent);
                            }
                        })
                        .negativeText(R.string.action_ok)
                        .onNegative(new AppDialog.ButtonCallback() {
                            @Override
                            public void onClick(@NonNull AppDialog dialog, @NonNull DialogButton which) {
                                dialog.dismiss();
                            }
                        })
                        .build();
                showDialog(dialog);
            } else {
                // Clears any stored ZalleRio style before applying, so it does not stay in effect
                // alongside the new font.
                if (com.bralerix.modularization.ZalleRio.isSupport() &&
                        !TextUtils.isEmpty(com.bralerix.modularization.ZalleRio.getInstance().getZalleRioStyle())) {
                    com.bralerix.modularization.ZalleRio.getInstance().writeZalleRioStyle(FontDetailActivity.this, "");
                }
                // Type 3 is the same value FontManagementExpandableAdapter treats as a downloaded
                // font, which it deletes through FontCenter.
                FontInfo info = new FontInfo(mFont.getFontName(), mFont.getEnLocalPath(), "hiFont", getPackageName(), false, 3);
                info.font = mFont;
                // When an APK theme has its own font type, that type is cleared and a flag is
                // written, so the font chosen here takes its place.
                if (com.bralerix.modularization.Theme.isSupport() && com.bralerix.modularization.Theme.getInstance().getThemeFontType() != null) {
                    com.bralerix.modularization.Font.writeFontSettingWithApkTheme(true);
                    com.bralerix.modularization.Theme.getInstance().setThemeFontType(null);
                }
                if (ThemeManager.getInstance().isSpecialType()) {
                    CustomTheme theme = (CustomTheme) ThemeManager.getInstance().getCurrentTheme();
                    // For a type-1 custom theme the font is saved into the theme. If the theme
                    // already holds an equal FontInfo, the method returns early: it writes no
                    // settings and the screen stays open. Other custom theme types skip this step
                    // and only the global settings below change.
                    if (theme.getType() == 1) {
                        if (theme.getFontInfo() == null || !theme.getFontInfo().equals(info)) {
                            theme.setFontInfo(info);
                            com.bralerix.modularization.Font.writeFontSettingWithCustomTheme(true);
                        } else {
                            return;
                        }
                    }
                }
                // Writes package, name and path in that order. The adapter's delete action later
                // compares a font's name with the value from readFontSettingName to tell whether
                // the active font was removed.
                com.bralerix.modularization.Font.writeFontSettingPackageName(getPackageName());
                com.bralerix.modularization.Font.writeFontSettingName(FontDetailActivity.this.mFont.getFontName());
                com.bralerix.modularization.Font.writeFontSettingPath(FontDetailActivity.this.mFont.getEnLocalPath());
                ((InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).setInputBlocked(true);
                com.bralerix.font.Font.setFontTypeWithoutChangeThemeFont(info.getTypeface(getApplicationContext()));
                // The screen finishes before the try screen opens, so going back from the try
                // screen does not come back here.
                finish();
                startActivity(KeyboardTryActivity.Companion.newIntent(FontDetailActivity.this, "font", info.fontName, -1, true));
            }
        }
    }
}
