// Stand-in for GiphyCore of the later Giphy SDK, which no registry here serves (giphy core 1.0.2,
// which is served and used, lacks it): configure builds the served GPHApiClient with the app's key.
package com.giphy.sdk.core;

import android.content.Context;

import com.giphy.sdk.core.network.api.GPHApi;
import com.giphy.sdk.core.network.api.GPHApiClient;

public final class GiphyCore {
    public static final GiphyCore INSTANCE = new GiphyCore();

    public static GPHApi apiClient;
    public static String apiKey;

    private GiphyCore() {
    }

    public void configure(Context context, String key, boolean verificationMode) {
        apiKey = key;
        apiClient = new GPHApiClient(key);
    }
}
