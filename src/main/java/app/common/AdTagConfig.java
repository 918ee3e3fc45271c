package app.common;

import app.graphics.RemoteConfig;

/**
 * Whether store lists mark sponsored items with the Google ad tag; see {@link RemoteConfig#getString(String)}
 */
public class AdTagConfig {

    /**
     * Only the exact remote value "1" shows the tag; anything else hides it.
     */
    public static boolean isShowGoogleAdTag() {
        String enable = RemoteConfig.getInstance().getString("google_ad_tag_enable");
        return "1".equals(enable);
    }
}
