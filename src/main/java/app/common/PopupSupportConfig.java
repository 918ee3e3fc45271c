/*
 * Lazily created singleton that reads the remote "popup_support_applications" JSON list into a set
 * of package names on first use. It also reports whether the keyboard's current locale is English.
 */
package app.common;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.model.app.ConfigSticker2;

import app.graphics.RemoteConfig;

import com.android.inputmethod.latin.LatinImeHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class PopupSupportConfig {
    public static PopupSupportConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    private Set<String> packageNames;
    private final String userKey = "new_version_user";

    private void loadSupportedPackages() {
        packageNames = new HashSet<>();
        try {
            List<ConfigSticker2.ApplicationInfo> data =
                    LoganSquare.parseList(
                            RemoteConfig.getInstance().getString("popup_support_applications"), ConfigSticker2.ApplicationInfo.class);
            // A parse error or an empty or missing list leaves the set empty. The set is filled
            // only once, from the constructor, so later remote changes are not seen.
            if (data != null && data.size() > 0) {
                packageNames.clear();

                for (int i = 0; i < data.size(); i++) {
                    packageNames.add(data.get(i).packageName);
                }
            }
        } catch (Exception ignored) {

        }
    }

    private final int[] inputTypes = new int[]{
            33, 129, 17, 145, 209, 225, 8194, 18, 2, 4, 20, 4098, 3, 36
    };

    public boolean isEnglishLocale() {
        // Matches on the "en" language prefix of the locale string, so both "en_US" and "en"
        // count.
        return LatinImeHelper.getInstance().getCurrentLocale().toString().startsWith(Locale.ENGLISH.getLanguage());
    }

    /**
     * The instance is built when getInstance first touches this holder class, and JVM class
     * initialisation makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final PopupSupportConfig INSTANCE = new PopupSupportConfig();

        static PopupSupportConfig getInstance() {
            return INSTANCE;
        }
    }

    private PopupSupportConfig() {
        loadSupportedPackages();
    }
}
