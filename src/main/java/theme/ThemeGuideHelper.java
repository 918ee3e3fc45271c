/*
 * Decides whether to show a one-time theme guide board and records that it was shown, using stored
 * preferences and a remote feature flag. checkAndShowThemeGuide is the entry point, and
 * incrementAppliedCount raises the applied-theme counter that also gates the guide.
 */
package theme;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import app.feature.FeatureConfigManager;
import app.graphics.PrefsStore;
import app.ime.EditorInfoHolder;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;

import base.AppContextHolder;

import com.bralerix.application.IMEApplication;

public class ThemeGuideHelper {
    private static int getAppliedCount(Context context) {
        return PrefsStore.getInt(context, "theme_applied_count");
    }

    private static boolean isThemeGuided(Context context) {
        return PrefsStore.getBoolean(context, "theme_guided");
    }

    private static boolean isGuideEnabled() {
        // The flag defaults to "0", so the guide stays off unless the remote value is exactly "1".
        String value = FeatureConfigManager.getInstance().getString("theme_guide_pop", "0");
        return "1".equals(value);
    }

    private static boolean isInThemeApp() {
        EditorInfo info = EditorInfoHolder.getInstance().getActiveEditorInfo();
        // With no active editor, the user is treated as not being inside the app's own package.
        if (info == null) {
            return false;
        }
        String pkgName = info.packageName;
        return "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes".equals(pkgName);
    }

    private static boolean isFirstOpenUser() {
        return IMEApplication.getInstance() != null && IMEApplication.getInstance().isNewUserFirstOpen();
    }

    public static boolean shouldShowThemeGuide(Context context) {
        // All five conditions must hold; once any theme has been applied (count above 0) or the
        // guide has been shown, this stays false.
        return isFirstOpenUser()
                && !isInThemeApp()
                && isGuideEnabled()
                && !isThemeGuided(context)
                && getAppliedCount(context) == 0;
    }

    static void incrementAppliedCount() {
        Context context = AppContextHolder.getInstance().getContext();
        int count = getAppliedCount(context);
        PrefsStore.putInt(context,"theme_applied_count", count + 1);
    }

    private static void markThemeGuided(Context context) {
        PrefsStore.putBoolean(context,"theme_guided", true);
    }

    public static boolean checkAndShowThemeGuide(Context context) {
        boolean shouldShow = shouldShowThemeGuide(context);
        if (shouldShow) {
            InputBoardHelper.showBoard(ModuleType.BOARD_THEME_GUIDE);
            // Marked after showing, so later checks fail on isThemeGuided and the guide appears
            // only once.
            markThemeGuided(context);
        }
        return shouldShow;
    }
}
