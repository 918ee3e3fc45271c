/*
 * Keeps the package names of recorded store themes as one comma-joined preference string. addTheme
 * reads the whole set through getRecordedPackages, adds the theme's name, and writes the set back
 * only when the name was new.
 */
package themerecord;

import android.text.TextUtils;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import java.util.HashSet;
import java.util.Set;

import app.graphics.PrefsStore;

/**
 * Package names of the store themes the user downloaded from their detail page, kept in the app
 * preferences.
 */
public class ThemeRecordManager {

    private static final String KEY_RECORDED = "theme_record_downloaded";
    private static final ThemeRecordManager INSTANCE = new ThemeRecordManager();

    public static ThemeRecordManager getInstance() {
        return INSTANCE;
    }

    public void addTheme(Theme theme) {
        if (theme == null || TextUtils.isEmpty(theme.pkg_name)) {
            return;
        }
        Set<String> recorded = getRecordedPackages();
        // The string is rewritten only when add returns true, so recording the same theme again
        // costs no write. HashSet order is not fixed, so the saved order of names can change from
        // one write to the next.
        if (recorded.add(theme.pkg_name)) {
            PrefsStore.putString(null, KEY_RECORDED, TextUtils.join(",", recorded));
        }
    }

    public Set<String> getRecordedPackages() {
        Set<String> recorded = new HashSet<>();
        String value = PrefsStore.getString(null, KEY_RECORDED);
        if (!TextUtils.isEmpty(value)) {
            // A stored value of "a,b" reads back as the two names a and b; an empty or missing
            // value gives an empty set.
            for (String name : value.split(",")) {
                recorded.add(name);
            }
        }
        return recorded;
    }
}
