/*
 * Holds a lazily created, process-wide font implementation and a set of static helpers that read
 * and write the keyboard font settings. The concrete instance comes from a callback that must be
 * registered through setGetInstanceCallback before the first getInstance call. After that call the
 * cached instance is returned and the callback is not consulted again. Each setting helper looks
 * up the font service by the name "kika_font" on every call and stores one value under its own
 * preference key, so the settings work whether or not the instance exists. The abstract methods
 * list what an implementation supplies: initialisation, typeface lookup, font folder access,
 * scanning and a category fragment.
 */
package com.bralerix.modularization;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;

import com.kika.kikaguide.moduleBussiness.font.FontService;
import com.kika.modulesystem.SystemContext;
import com.bralerix.font.FontInfo;
import com.bralerix.ui.fragment.BaseCategoryFragment;
import com.xinmei365.fontsdk.callback.FontPackChangeFontCallBack;

import debug.DebugConfig;

import java.util.List;

public abstract class Font extends FontFactory {
    /**
     * Volatile so that a thread reading a non-null reference outside the lock also sees the fully
     * constructed instance.
     */
    private static volatile Font sInstance = null;
    private static FontFactory.InstanceCallback sGetInstanceCallback;

    public static void setGetInstanceCallback(FontFactory.InstanceCallback callback) {
        sGetInstanceCallback = callback;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance is cached, and the second
     * null check stops two threads that both saw null from calling the callback twice. If no
     * callback was registered, the first call throws a NullPointerException. Whatever the callback
     * returns is cast to Font.
     */
    public static Font getInstance() {
        if (sInstance == null) {
            synchronized (Font.class) {
                if (sInstance == null) {
                    sInstance = (Font) sGetInstanceCallback.getInstance();
                }
            }
        }

        return sInstance;
    }

    /**
     * Returns the DebugConfig.FONT_SUPPORTED flag unchanged.
     */
    public static boolean isSupport() {
        if(DebugConfig.FONT_SUPPORTED) {
            return true;
        } else {
            return false;
        }
    }

    public static String readFontSettingName(String defaultValue) {
        return ((FontService) SystemContext.getInstance().getSystemService("kika_font")).getString("pref_keyboard_font_name", defaultValue);
    }

    public static void writeFontSettingName(String name) {
        ((FontService) SystemContext.getInstance().getSystemService("kika_font")).setString("pref_keyboard_font_name", name);
    }

    public static String readFontSettingPackageName(String defaultValue) {
        return ((FontService) SystemContext.getInstance().getSystemService("kika_font")).getString("pref_keyboard_font_package_name", defaultValue);
    }

    public static void writeFontSettingPackageName(String packageName) {
        ((FontService) SystemContext.getInstance().getSystemService("kika_font")).setString("pref_keyboard_font_package_name", packageName);
    }

    public static String readFontSettingPath(String defaultValue) {
        return ((FontService) SystemContext.getInstance().getSystemService("kika_font")).getString("pref_keyboard_font_path", defaultValue);
    }

    public static void writeFontSettingPath(String path) {
        ((FontService) SystemContext.getInstance().getSystemService("kika_font")).setString("pref_keyboard_font_path", path);
    }

    /**
     * Both theme flags read as false when nothing has been stored.
     */
    public static boolean readFontSettingWithApkTheme() {
        return ((FontService) SystemContext.getInstance().getSystemService("kika_font")).getBoolean("pref_keyboard_font_with_apk_theme", false);
    }

    public static void writeFontSettingWithApkTheme(boolean value) {
        ((FontService) SystemContext.getInstance().getSystemService("kika_font")).setBoolean("pref_keyboard_font_with_apk_theme", value);
    }

    public static boolean readFontSettingWithCustomTheme() {
        return ((FontService) SystemContext.getInstance().getSystemService("kika_font")).getBoolean("pref_keyboard_font_with_custom_theme", false);
    }

    public static void writeFontSettingWithCustomTheme(boolean value) {
        // Writes only when the new value is true or the stored value is true, so storing false
        // over an unset or false flag is skipped; reads still return false through the default.
        if (readFontSettingWithCustomTheme() || value == true) {
            ((FontService) SystemContext.getInstance().getSystemService("kika_font")).setBoolean("pref_keyboard_font_with_custom_theme", value);
        }
    }

    public abstract void initFontCenter(String fontFolder, Context context);

    public abstract void setFontPackChangeFontCallBack(FontPackChangeFontCallBack changeFontCallBack);

    public abstract void initFontType(Context context);

    /**
     * Returns an AsyncTask that produces the list of found fonts and reports to the given
     * ScanCallback.
     */
    public abstract AsyncTask<Void, Void, List<FontInfo>> getScanTask(Font.ScanCallback callback, String preFix, String root);

    public abstract String getFontFolder();

    public abstract void setFontFolder(String fontFolder);

    public abstract Typeface getFontType(Context context);

    public abstract Typeface getThemeFontType(Context context);

    public abstract BaseCategoryFragment getBaseCategoryFragment();

    public interface ScanCallback {
        void onUpdateIndex(int index);

        void onScanStart();

        void onScanFinish(List<FontInfo> fonts);
    }
}
