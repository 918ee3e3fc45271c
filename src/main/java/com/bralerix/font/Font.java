/*
 * Keeps the keyboard's chosen typeface in the static mFontType and decides which typeface to draw
 * with. getFontType tries getThemeFontType first, where a matching custom theme's FontInfo wins
 * over the Theme singleton's font, and only then falls back to mFontType. initFontType lazily
 * restores mFontType from the stored font settings and may push it once into the current theme.
 * removeFontSettings clears the typeface, the theme font and the stored keys together. Font-center
 * calls are passed straight to the FontCenter singleton.
 */
package com.bralerix.font;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;

import app.font.FontLoadTask;
import app.graphics.FileSizeFormatter;

import com.kika.kikaguide.moduleBussiness.font.FontService;
import com.kika.modulesystem.SystemContext;
import com.bralerix.font.ui.fragment.CategoryFontFragment;
import com.bralerix.modularization.Theme;
import com.bralerix.ui.fragment.BaseCategoryFragment;
import com.xinmei365.fontsdk.FontCenter;
import com.xinmei365.fontsdk.callback.FontPackChangeFontCallBack;

import custom.CustomTheme;
import theme.ThemeManager;

import java.util.List;

public class Font extends com.bralerix.modularization.Font {
    public static final String[] FONTS;

    static {
        // Splitting gives four names, in this order.
        String fonts = "Fassil,MidoRound,GalaxyTextStd,Joker";
        FONTS = fonts.split(",");
    }

    private static final String TAG = "Font";
    private static Typeface mFontType = null;

    /**
     * Returns a fresh instance on each call; the typeface state is static, so every instance
     * shares it.
     */
    public static Font getRealInstance() {
        return new Font();
    }

    /**
     * For a special theme type the choice also becomes the theme's font, so getThemeFontType
     * returns it ahead of mFontType.
     */
    public static void setFontType(Typeface fontType) {
        mFontType = fontType;
        if (ThemeManager.getInstance().isSpecialType()) {
            Theme.getInstance().setThemeFontType(fontType);
        }
    }

    public static void setFontTypeWithoutChangeThemeFont(Typeface fontType) {
        mFontType = fontType;
    }

    /**
     * Clears the static typeface and the theme font, then removes all six stored font keys through
     * the font service looked up as kika_font.
     */
    public static void removeFontSettings() {
        setFontType(null);
        setFontTypeWithoutChangeThemeFont(null);
        if (Theme.isSupport()) {
            Theme.getInstance().setThemeFontType(null);
        }
        FontService fontService = (FontService) SystemContext.getInstance()
                .getSystemService("kika_font");
        fontService.removeMultiKeys("pref_keyboard_font_name", "pref_keyboard_font_package_name",
                "pref_keyboard_font_path", "pref_keyboard_font_index",
                "pref_keyboard_font_with_custom_theme", "pref_keyboard_font_with_apk_theme");
    }

    public static boolean isUsingThemeFont() {
        // Compares references. With Theme supported and no font set on either side, null equals
        // null and the result is true.
        if (Theme.isSupport() && (mFontType == Theme.getInstance().getThemeFontType())) {
            return true;
        }
        return false;
    }

    @Override
    public void initFontCenter(String attr, Context context) {
        FontCenter.initFontCenter(attr, context);
    }

    @Override
    public void init() {

    }

    @Override
    public void setFontFolder(String path) {
        FontCenter.getInstance().setFolder_font(path);
    }

    @Override
    public String getFontFolder() {
        return FontCenter.getInstance().getFolder_font();
    }

    @Override
    public void setFontPackChangeFontCallBack(FontPackChangeFontCallBack callback) {
        FontCenter.getInstance().setFontPackChangeFontCallBack(callback);
    }

    @Override
    public Typeface getThemeFontType(Context context) {
        // Custom themes of type 1, or 3 and above, that carry a FontInfo supply their own
        // typeface. Type 2 and font-less custom themes fall through to the Theme font, and null
        // means no theme font.
        if (ThemeManager.getInstance().isSpecialType()) {
            CustomTheme customTheme = (CustomTheme) ThemeManager.getInstance().getCurrentTheme();
            if (customTheme.getType() == 1 || customTheme.getType() >= 3) {
                if (customTheme.getFontInfo() != null) {
                    return customTheme.getFontInfo().getTypeface(context);
                }
            }
        }
        if (Theme.isSupport() && Theme.getInstance().getThemeFontType() != null) {
            return Theme.getInstance().getThemeFontType();
        }
        return null;
    }

    @Override
    public void initFontType(Context context) {
        // Runs only while no typeface is cached, so once set it is not re-read from the settings
        // until cleared.
        if (mFontType == null) {
            String fontTypePackageName = readFontSettingPackageName(null);
            String fontTypeName = readFontSettingName(null);
            String installPathFontTypeName = readFontSettingPath(null);
            if (fontTypeName != null) {
                try {
                    // A missing or unreadable asset throws here; the exception is swallowed so
                    // mFontType stays null.
                    mFontType = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontTypeName + ".ttf");
                } catch (Exception e) {

                }
                if (mFontType != null) {
                    if (Theme.isSupport()) {
                        // The apk-theme and custom-theme flags are one-shot: each is written back
                        // to false after use, so a later init does not apply the font again.
                        if (readFontSettingWithApkTheme()) {
                            Theme.getInstance().setThemeFontType(mFontType);
                            writeFontSettingWithApkTheme(false);
                        }
                        if (readFontSettingWithCustomTheme()) {
                            if (ThemeManager.getInstance().isSpecialType() && ((CustomTheme) ThemeManager.getInstance().getCurrentTheme()).getType() == 1) {
                                ((CustomTheme) ThemeManager.getInstance().getCurrentTheme()).setFontInfo(new FontInfo(fontTypeName, "fonts/" + fontTypeName + ".ttf", null, null, true, 1));
                            }
                            writeFontSettingWithCustomTheme(false);
                        }
                    }
                } else if (fontTypePackageName != null) {
                    try {
                        Context themeContext = context.createPackageContext(fontTypePackageName, Context.CONTEXT_IGNORE_SECURITY);
                        // For this app's own package the font is loaded as a file from the stored
                        // path; for another package it is read from that package's assets under
                        // fonts/<name>.ttf.
                        if (fontTypePackageName.equals(context.getPackageName())) {
                            mFontType = Typeface.createFromFile(installPathFontTypeName);
                        } else {
                            mFontType = Typeface.createFromAsset(themeContext.getAssets(), "fonts/" + fontTypeName + ".ttf");
                        }
                    } catch (Exception e) {
                        // If the package cannot be opened or the font cannot be loaded, the stored
                        // package and name are cleared.
                        writeFontSettingPackageName(null);
                        writeFontSettingName(null);
                    }
                    if (mFontType != null) {
                        if (readFontSettingWithApkTheme()) {
                            Theme.getInstance().setThemeFontType(mFontType);
                            writeFontSettingWithApkTheme(false);
                        }
                        if (readFontSettingWithCustomTheme()) {
                            if (ThemeManager.getInstance().isSpecialType()) {
                                CustomTheme customTheme = (CustomTheme) ThemeManager.getInstance().getCurrentTheme();
                                if (customTheme.getType() == 1) {
                                    customTheme.setFontInfo(new FontInfo(fontTypeName, installPathFontTypeName, "hiFont", fontTypePackageName, false, 3));
                                }
                            }
                            writeFontSettingWithCustomTheme(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Typeface getFontType(Context context) {
        Typeface fontType = getThemeFontType(context);
        if (fontType != null) {
            return fontType;
        }
        if (mFontType != null) {
            // When the current keyboard value is 2 and the typeface is the platform default, it is
            // passed through FileSizeFormatter.resolveTypeface instead of being returned as is.
            if (ThemeManager.getInstance().getCurrentKeyboard() == 2 && mFontType.equals(Typeface.DEFAULT)) {
                return FileSizeFormatter.resolveTypeface(mFontType);
            }
            return mFontType;
        }
        return null;
    }

    @Override
    public BaseCategoryFragment getBaseCategoryFragment() {
        return CategoryFontFragment.newInstance();
    }

    @Override
    public AsyncTask<Void, Void, List<FontInfo>> getScanTask(ScanCallback scanCallback, String packageName, String targetFilesPath) {
        // Only the callback reaches FontLoadTask; the package name and target path are not passed
        // on.
        return new FontLoadTask(scanCallback, null, null);
    }
}
