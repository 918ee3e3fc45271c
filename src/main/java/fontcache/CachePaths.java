package fontcache;

import android.content.Context;

import base.AppContextHolder;

import java.io.File;

/**
 * Where the font loaders keep their cached responses: a folder in the app's cache directory.
 */
public final class CachePaths {
    public static final String CACHE_SYSTEM = cacheDir();

    private CachePaths() {
    }

    private static String cacheDir() {
        Context context = AppContextHolder.getAppContext();
        File root = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(root, "font_cache").getPath();
    }
}
