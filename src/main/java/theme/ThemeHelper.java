/*
 * Reads and writes the user's theme selection for four kinds of theme: themes in other installed
 * packages, an in-app layout theme, user-built custom themes and theme packs. Selections are kept
 * in InputPreferences, while the selected custom theme and the saved custom and pack lists are
 * stored as JSON strings through FileHelper. The get methods rebuild theme objects from these
 * stored values and pass them through ThemeManager. The clear methods each reset one kind of
 * selection on its own.
 */
package theme;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import base.AppContextHolder;
import app.bootstrap.PurchaseProducts;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.model.CustomTheme2;
import com.bralerix.modularization.Font;
import app.image.Logger2;

import custom.CustomTheme;
import app.theme2.InnerKeyboardTheme;
import app.theme2.InnerThemeUtils;
import app.keyboard.layout.KeyboardTheme;
import keyboard.theme.pack.PackInfo;
import keyboard.theme.pack.ThemePack;
import app.emoji.InputPreferences;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.graphics.AppVersionUtils;
import app.graphics.FileHelper;

public class ThemeHelper {
    /**
     * Returns null for a null package name and when the platform throws, for example because the
     * package is not installed. In that case the exception is only printed.
     */
    @Nullable
    public static Context createPackageContext(Context context, String pkg) {
        if (pkg == null) {
            return null;
        }
        Context packageContext = null;
        try {
            packageContext = context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageContext;
    }

    /**
     * Keeps only the file name and places it in the store directory, dropping the directories of
     * the given path; for example, a path ending in x_wallpapers_1.jpg maps to <store
     * dir>/x_wallpapers_1.jpg.
     */
    private static File getCustomBackgroundFile(Context context, String path) {
        File f = new File(path);
        f = new File(FileHelper.getStoreDir(context), f.getName());
        return f;
    }

    /**
     * True when the name starts with any prefix in PurchaseProducts.themePackages, or when the
     * package is installed. The installed check runs inside the loop, so it is reached only while
     * there is at least one prefix to iterate. Empty names and any exception give false.
     */
    public static boolean isThemePackage(String pkg) {
        try {
            if (!TextUtils.isEmpty(pkg)) {
                for (String str : PurchaseProducts.themePackages) {
                    if (pkg.startsWith(str) || AppVersionUtils.isPackageInstalled(AppContextHolder.getInstance().getAppContext(), pkg)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void clearThemeCache() {
        InputPreferences.clearApkThemePackage();
    }

    /**
     * Also resets the font setting tied to a custom theme, but only where Font reports support.
     */
    public static void clearSelectedCustomTheme() {
        FileHelper.removeObject(AppContextHolder.getInstance().getAppContext(), "sSelectedCustomThemeNewFile");
        if (Font.isSupport()) {
            Font.writeFontSettingWithCustomTheme(false);
        }
    }

    public static void clearSelectedPackTheme() {
        InputPreferences.setKeyboardLayoutName("");
    }

    public static void clearSelectedPackFields() {
        InputPreferences.setPackThemeName(null);
        InputPreferences.setPackThemePackageName(null);
        InputPreferences.setPackThemeFilePath(null);
    }

    /**
     * The stored pair holds a package name and a theme name. Packages under the two hard-coded
     * prefixes are rejected before any context is created. A blank theme name, or the literal
     * string "null", returns the second element of the pair from loadInstalledThemes. Otherwise
     * the first theme whose name matches is returned, and no match gives null.
     */
    @Nullable
    public static BaseTheme getSelectedPackageTheme(Context context) {
        Pair<String, String> pair = InputPreferences.apkThemePackage();
        if (pair == null || pair.first == null) {
            return null;
        }
        if (pair.first != null && pair.first.startsWith("com.jb.gokeyboard.theme")) {
            return null;
        }
        if (pair.first != null && pair.first.startsWith("com.ikeyboard.theme.petal")) {
            return null;
        }

        Context packageContext = createPackageContext(context, pair.first);
        if (packageContext != null) {
            Pair<List<KeyboardTheme>, KeyboardTheme> pair1 = ThemeManager.getInstance().loadInstalledThemes(packageContext);
            if (pair1 != null && pair1.first != null) {
                if (TextUtils.isEmpty(pair.second) || TextUtils.equals("null", pair.second)) {
                    return pair1.second;
                }
                for (KeyboardTheme keyboardTheme : pair1.first) {
                    if (TextUtils.equals(keyboardTheme.getThemeName(), pair.second)) {
                        return keyboardTheme;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Empty or unparsable JSON gives null. Image paths containing "_wallpapers_" are redirected to
     * a file of the same name in the store directory when that file exists. The corrected JSON is
     * written back on a BigIO background worker, so the returned theme already uses the new paths
     * while the stored copy is updated later.
     */
    @Nullable
    public static CustomTheme getSelectedCustomTheme(Context context) {
        String json = FileHelper.loadObject(context, "sSelectedCustomThemeNewFile", String.class);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        final CustomTheme2 theme = CustomTheme2.fromJSON(jsonObject);
        if (theme != null) {
            boolean changed = false;
            if (theme.backgroundImagePath != null && theme.backgroundImagePath.contains("_wallpapers_")) {
                File file = getCustomBackgroundFile(context, theme.backgroundImagePath);
                if (FileHelper.fileExists(file)) {
                    theme.backgroundImagePath = file.getAbsolutePath();
                    changed = true;
                }
            }
            if (theme.previewImagePath != null && theme.previewImagePath.contains("_wallpapers_")) {
                File file = getCustomBackgroundFile(context, theme.previewImagePath);
                if (FileHelper.fileExists(file)) {
                    theme.previewImagePath = file.getAbsolutePath();
                    changed = true;
                }
            }
            if (changed) {
                WorkMan.getInstance().obtain(Void.class).submit(WorkMode.BigIO(), new WorkMan.WorkSubmitCallback<Class<Void>>() {
                    @Override
                    public void done(final Class<Void> voidClass) {
                        try {
                            JSONObject themeJson = theme.toJson();
                            FileHelper.saveObject(context, "sSelectedCustomThemeNewFile", themeJson.toString());
                        } catch (Exception e) {
                            Logger2.logThrowable(e);
                        }
                    }
                });
            }
        }
        // The parsed theme is passed through ThemeManager.saveCustomTheme and that call's result
        // is returned, so the caller gets ThemeManager's object rather than the parsed
        // CustomTheme2.
        if (theme != null) {
            return ThemeManager.getInstance().saveCustomTheme(theme);
        }
        return null;
    }

    /**
     * Turns the stored layout name into a style resource and looks up the matching system theme. A
     * name that is not a preset is also copied into the kept layout name. An empty name, or any
     * exception during the lookup (which is logged), yields null.
     */
    public static BaseTheme getPendingTheme() {
        String layoutThemeName = InputPreferences.keyboardLayoutName();
        if (!TextUtils.isEmpty(layoutThemeName)) {
            try {
                int resId = InnerThemeUtils.getThemeStyleRes(layoutThemeName);
                InnerKeyboardTheme theme = ThemeManager.getInstance().getSystemTheme(resId);
                if (!ThemeManager.isPresetName(layoutThemeName)) {
                    InputPreferences.setKeepLayoutName(layoutThemeName);
                }
                return theme;
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }
        }
        return null;
    }

    /**
     * Both wallpaper slots must be set: slot A holds an image path and slot B a text colour as a
     * decimal int. Both slots are cleared once a theme is built, so each stored pair produces a
     * theme only once.
     */
    @Nullable
    public static BaseTheme buildCustomThemeFromSettings(Context context) {
        String slotA = InputPreferences.getWallpaperSlotA(null);
        String slotB = InputPreferences.getWallpaperSlotB(null);
        if (!TextUtils.isEmpty(slotA) && !TextUtils.isEmpty(slotB)) {
            CustomTheme2 theme = new CustomTheme2();
            File file = new File(slotA);
            // A temp_ file name carries a timestamp. For example, temp_123.jpg gives timeStamp
            // 123, the image is copied to the theme's background file, and a sibling file
            // 123_prev.jpg is copied to its preview file. If a copy fails, the background falls
            // back to the original image path and the preview falls back to the background path.
            if (file.getName().startsWith("temp_")) {
                String timeStamp = file.getName().replace("temp_", "").replace(".jpg", "");
                if (!TextUtils.isEmpty(timeStamp)) {
                    try {
                        theme.timeStamp = Long.parseLong(timeStamp);
                        File saveFile = theme.getBackgroundFile(context);
                        if (FileHelper.copyFile(file, saveFile, true)) {
                            theme.backgroundImagePath = saveFile.getAbsolutePath();
                        } else {
                            theme.backgroundImagePath = slotA;
                        }
                        saveFile = new File(file.getParent(), timeStamp + "_prev.jpg");
                        file = theme.getPreviewFile(context);
                        if (FileHelper.copyFile(saveFile, file, true)) {
                            theme.previewImagePath = file.getAbsolutePath();
                        } else {
                            theme.previewImagePath = theme.backgroundImagePath;
                        }
                    } catch (Exception e) {
                        // A timestamp that does not parse, or any copy error, resets timeStamp to
                        // 0 so the block below takes over.
                        theme.timeStamp = 0L;
                    }
                }
            }

            // Reached when the name had no temp_ prefix or the block above failed. The current
            // time becomes the timestamp, and slot A is used directly for both images.
            if (theme.timeStamp == 0L) {
                theme.timeStamp = System.currentTimeMillis();
                theme.backgroundImagePath = slotA;
                theme.previewImagePath = slotA;
            }
            try {
                // A slot B value of "-1" parses to -1, while a value that does not parse falls
                // back to white. The hint label colour always follows the text colour.
                theme.textColor = Integer.parseInt(slotB);
            } catch (Exception e) {
                theme.textColor = Color.WHITE;
            }
            theme.hintLabelColor = theme.textColor;
            theme.version = 0;
            theme.type = 0;
            InputPreferences.setWallpaperSlotA(null);
            InputPreferences.setWallpaperSlotB(null);
            return ThemeManager.getInstance().saveCustomTheme(theme);
        }
        return null;
    }

    /**
     * Builds the theme only when PackInfo accepts the stored name, path and package. The name
     * defaults to an empty string, while the other two default to null.
     */
    @Nullable
    public static BaseTheme getSelectedPackThemeFromSettings(Context context) {
        String themeName = InputPreferences.packThemeName("");
        String packageName = InputPreferences.packThemePackageName(null);
        String packPath = InputPreferences.packThemeFilePath(null);
        PackInfo packInfo = new PackInfo(themeName, packPath, packageName);
        if (packInfo.isValid()) {
            return ThemeManager.getInstance().createInstalledTheme(themeName, packPath, packageName);
        }
        return null;
    }

    /**
     * A null or empty list deletes the stored key and counts as success. On any exception while
     * serialising, the key is deleted rather than left holding the previous list, and false is
     * returned.
     */
    public static boolean saveCustomThemes(List<CustomTheme> list) {
        if (list == null || list.isEmpty()) {
            FileHelper.removeObject(AppContextHolder.getInstance().getAppContext(), "custom_theme_json_new");
            return true;
        }
        try {
            JSONArray array = new JSONArray();
            for (CustomTheme customTheme : list) {
                JSONObject jsonObject = customTheme.getCustomThemeData().toJson();
                array.put(jsonObject);
            }
            FileHelper.saveObject(AppContextHolder.getInstance().getAppContext(), "custom_theme_json_new", array.toString());
            return true;
        } catch (Exception e) {
            FileHelper.removeObject(AppContextHolder.getInstance().getAppContext(), "custom_theme_json_new");
        }
        return false;
    }

    /**
     * Follows the same contract as saveCustomThemes under the key pack_theme_list_json, storing
     * each pack as its PackInfo JSON.
     */
    public static boolean savePackThemes(List<ThemePack> list) {
        if (list == null || list.isEmpty()) {
            FileHelper.removeObject(AppContextHolder.getInstance().getAppContext(), "pack_theme_list_json");
            return true;
        }
        try {
            JSONArray array = new JSONArray();
            for (ThemePack themePack : list) {
                JSONObject jsonObject = themePack.toPackInfo().toJson();
                array.put(jsonObject);

            }
            FileHelper.saveObject(AppContextHolder.getInstance().getAppContext(), "pack_theme_list_json", array.toString());
            return true;
        } catch (Exception e) {
            FileHelper.removeObject(AppContextHolder.getInstance().getAppContext(), "pack_theme_list_json");
        }
        return false;
    }

    /**
     * Only the theme's package name is stored, paired with the given name. getSelectedPackageTheme
     * later uses this pair to find the theme again.
     */
    public static void saveThemeSelection(KeyboardTheme theme, String ownedTheme) {
        String packageName = theme.getPackageName();
        InputPreferences.setApkThemePackage(packageName, ownedTheme);
    }

    /**
     * Null themes and themes without data are ignored. Here the font setting is written without a
     * Font.isSupport check.
     */
    public static void saveSelectedCustomTheme(CustomTheme customTheme) {
        if (customTheme != null && customTheme.getCustomThemeData() != null) {
            JSONObject jsonObject = customTheme.getCustomThemeData().toJson();
            FileHelper.saveObject(AppContextHolder.getInstance().getAppContext(), "sSelectedCustomThemeNewFile", jsonObject.toString());

            Font.writeFontSettingWithCustomTheme(false);
        }
    }

    /**
     * The theme id is stored as the layout name that getPendingTheme reads back.
     */
    public static void saveSelectedTheme(InnerKeyboardTheme innerKeyboardTheme) {
        InputPreferences.setKeyboardLayoutName(innerKeyboardTheme.getThemeId());
    }

    /**
     * Stores the three fields that getSelectedPackThemeFromSettings reads back and
     * clearSelectedPackFields resets.
     */
    public static void saveSelectedPackTheme(ThemePack themePack) {
        InputPreferences.setPackThemeName(themePack.getDisplayName());
        InputPreferences.setPackThemePackageName(themePack.getPackageName());
        InputPreferences.setPackThemeFilePath(themePack.getPackPath());
    }
}
