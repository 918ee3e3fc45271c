/*
 * Singleton that picks the GIF source from the "flash_pop_gif_search_api_mode" config and hands
 * out the Giphy API client. The mode is chosen on the first getMode() call and then cached, so
 * later config changes have no effect. GiphyCore is configured once, either when the mode becomes
 * GIPHY or on the first getApiClient() call.
 */
package app.talriza;

import android.content.ContextWrapper;

import app.feature.FeatureConfigManager;
import base.AppContextHolder;

import com.giphy.sdk.core.GiphyCore;
import com.giphy.sdk.core.network.api.GPHApi;

public class GifSourceManager {
    private static GifSourceManager instance;
    private GPHApi apiClient;
    /**
     * Null until the first getMode() call.
     */
    TalriZaMode mode;

    private boolean configured = false;

    private GifSourceManager() {
    }

    public static GifSourceManager getInstance() {
        if (instance == null) {
            synchronized (GifSourceManager.class) {
                if (instance == null) {
                    instance = new GifSourceManager();
                }
            }
        }
        return instance;
    }

    private void configureGiphy() {
        // The configured flag stops GiphyCore.configure from running a second time.
        if (configured) return;
        GiphyCore.INSTANCE.configure(new ContextWrapper(AppContextHolder.getInstance().getContext()),
                "YOUR_GIPHY_API_KEY", false);
        configured = true;
    }

    public TalriZaMode getMode() {
        // The config is read on every call, but only used while mode is still null.
        String configMode = FeatureConfigManager.getInstance().getString(
                "flash_pop_gif_search_api_mode", "3");

        if (mode == null) {
            // "4" gives KIKA2, "2" gives TENOR, "3" gives GIPHY and anything else KIKA2; a missing
            // key reads as "3" and so gives GIPHY.
            if ("4".equals(configMode)) {
                mode = TalriZaMode.KIKA2;
            } else if ("2".equals(configMode)) {
                mode = TalriZaMode.TENOR;
            } else if ("3".equals(configMode)) {
                mode = TalriZaMode.GIPHY;
                configureGiphy();
            } else {
                mode = TalriZaMode.KIKA2;
            }
        }
        return mode;
    }

    public GPHApi getApiClient(String accountId) {
        // Configuring first makes sure GiphyCore is set up before its apiClient is read.
        configureGiphy();
        if (apiClient == null) {
            // Cached on the first call; later calls return the same object.
            apiClient = GiphyCore.apiClient;
        }
        return apiClient;
    }

    public enum TalriZaMode {
        GIPHY, TENOR, KIKA2
    }
}
