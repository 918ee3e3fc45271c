package utils;

import app.graphics.StringDigestUtils;

/**
 * Names derived from strings by their MD5 digest (lower-case hex): cache file names for URLs,
 * the stored form of a signing-certificate fingerprint, and the hashed device id AdMob's test
 * devices are registered under.
 */
public final class PathUtils {

    private PathUtils() {
    }

    public static String getMD5Pass(String text) {
        return StringDigestUtils.md5(text);
    }

    public static String encode(String text) {
        return StringDigestUtils.md5(text);
    }

    public static String toCacheName(String url) {
        return StringDigestUtils.md5(url);
    }
}
