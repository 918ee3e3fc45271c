package preload;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.graphics.RemoteConfig;

/**
 * Theme packages offered for direct download (no unlock step): the remote config lists their
 * package names, comma separated. {@link #preload()} reads the list; it is read again on each call,
 * so a fresh remote config takes effect on the next store page.
 */
public class PreloadManager {

    private static final String KEY_PRELOAD_PACKAGES = "preload_theme_packages";

    private static final PreloadManager INSTANCE = new PreloadManager();

    private volatile Set<String> mPackages = Collections.emptySet();

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    public void preload() {
        String value = RemoteConfig.getInstance().getString(KEY_PRELOAD_PACKAGES);
        Set<String> packages = new HashSet<>();
        if (!TextUtils.isEmpty(value)) {
            for (String name : value.split(",")) {
                if (!TextUtils.isEmpty(name.trim())) {
                    packages.add(name.trim());
                }
            }
        }
        mPackages = packages;
    }

    public boolean isPreloaded(String packageName) {
        return packageName != null && mPackages.contains(packageName);
    }
}
