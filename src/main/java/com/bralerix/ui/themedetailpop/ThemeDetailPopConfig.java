/*
 * Reads the popup switches from FeatureConfigManager. "theme_window_pop" is an integer that
 * enables the window when above 0 and also caps its daily count. "theme_detail_pop" is on only
 * when it equals "1".
 */
package com.bralerix.ui.themedetailpop;

import app.feature.FeatureConfigManager;

public class ThemeDetailPopConfig {

    public static int getWindowPopTimes() {
        return FeatureConfigManager.getInstance().getInt("theme_window_pop", 0);
    }

    public static boolean isWindowPopEnabled() {
        return FeatureConfigManager.getInstance().getInt("theme_window_pop", 0) > 0;
    }

    public static boolean isDetailPopEnabled() {
        return "1".equals(FeatureConfigManager.getInstance().getString("theme_detail_pop", "0"));
    }
}
