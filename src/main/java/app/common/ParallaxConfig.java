/*
 * Parallax counts as enabled only when the remote config string "parallax_enable" equals "1".
 */
package app.common;

import app.graphics.RemoteConfig;

/**
 * see {@link RemoteConfig#getString(String)}
 */
public class ParallaxConfig {

    public static boolean isParallaxEnabled() {
        String enable = RemoteConfig.getInstance().getString("parallax_enable");
        return "1".equals(enable);
    }
}
