package com.bralerix.ui.themedetailpop;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import java.io.IOException;
import java.util.List;

/**
 * Read access to the online theme list that the theme detail popup keeps in EnergyPreference
 * storage. Reads the file, so call it off the UI thread.
 */
public final class ThemeDetailCache {

    private ThemeDetailCache() {
    }

    /** The cached themes, or null when nothing has been cached or the cache cannot be read. */
    public static List<Theme> getCachedThemes() {
        try {
            return EnergyPreference.readThemes();
        } catch (IOException e) {
            return null;
        }
    }
}
