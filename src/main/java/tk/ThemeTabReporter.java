/*
 * Logs a "plugin_tab" analytics event carrying the current theme's name and whether the entry's
 * ripple effect had been shown. If the display name is empty, it falls back to "default" or
 * "custom".
 */
package tk;

import android.text.TextUtils;

import theme.ThemeManager;

import app.common.Analytics;

import app.event.ActivityTracker;

public class ThemeTabReporter {
    public static void reportPluginTab(boolean isClickPluginTab){
        String themeName = ThemeManager.getInstance().getCurrentTheme().getDisplayName();
        if (TextUtils.isEmpty(themeName)) {
            if (ThemeManager.getInstance().getCurrentType() == 3) {
                themeName = "custom";
            } else {
                themeName = "default";
            }
        }
        // A current type of 3 always reports "custom", even when the theme has a display name. The
        // check at 263 therefore only picks between the two fallbacks.
        if(3==ThemeManager.getInstance().getCurrentType()){
            themeName = "custom";
        }
        ActivityTracker.TrackExtras trackExtras = new ActivityTracker.TrackExtras()
                .put("animation", String.valueOf(isClickPluginTab))
                .put("theme_name", themeName);
        Analytics.getInstance().logEventWithFlags("plugin_tab", trackExtras.getBundle(), 2);
    }
}
