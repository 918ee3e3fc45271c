/*
 * Defines the settings the feature-config code needs: a cache directory, a dev-environment flag
 * and the HTTP client used for requests.
 */
package app.feature;

import java.io.File;

import okhttp3.OkHttpClient;

public interface ConfigSettings {
    /**
     * 设置本地缓存路径
     */
    File getCacheDir();

    /**
     * 设置是否使用测试环境
     */
    boolean isDevEnvironment();

    /**
     * 设置okHttpClient
     */
    OkHttpClient getHttpClient();
}
