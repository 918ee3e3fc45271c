/*
 * Configures Firebase Remote Config on start, then fetches and activates values and reports the
 * outcome. Setup sets a minimum fetch interval of one day in release builds and zero otherwise,
 * registers defaults from an XML resource and starts the fetch. The completion listener logs a
 * success or failure analytics event and passes the result to the RemoteConfig singleton.
 * Exceptions thrown while setting up are caught and ignored.
 */
package app.emoji;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.common.Analytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.graphics.RemoteConfig;

import debug.DebugConfig;

/**
 * 远程配置加载器：初始化 Firebase RemoteConfig 并拉取配置。
 */
public class RemoteConfigLoader implements Lifecycle2 {

    private final long debugFetchInterval = 0;
    /**
     * In seconds, 24*60*60 = 86400, so release builds fetch from the server at most once a day;
     * debug builds use 0 and fetch every time.
     */
    private final long releaseFetchInterval = 24 * 60 * 60;

    @Override
    public void start() {
        initRemoteConfig();
    }

    @Override
    public void stop() {
        // RemoteConfigLoader 无长生命周期资源需要释放
    }

    private void initRemoteConfig() {
        try {
            FirebaseRemoteConfigSettings settings =
                    new FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(
                                    DebugConfig.IS_RELEASE
                                            ? releaseFetchInterval
                                            : debugFetchInterval)
                            .build();
            // The settings and defaults calls are asynchronous, and fetchAndActivate is issued
            // without waiting for them.
            FirebaseRemoteConfig.getInstance()
                    .setConfigSettingsAsync(settings);

            FirebaseRemoteConfig.getInstance()
                    .setDefaultsAsync(R.xml.remote_config_defaults);

            fetchConfig();
        } catch (Exception e) {
            // 静默忽略初始化失败
        }
    }

    private void fetchConfig() {
        FirebaseRemoteConfig.getInstance()
                .fetchAndActivate()
                .addOnCompleteListener(
                        task -> {
                            // The listener runs when the task ends, whether it succeeded or
                            // failed. onFetchComplete receives the same flag that chose the event
                            // name.
                            boolean isSuccessful = task.isSuccessful();
                            if (isSuccessful) {
                                Analytics.getInstance()
                                        .logEvent(
                                                "remote_config_success",
                                                2);
                            } else {
                                Analytics.getInstance()
                                        .logEvent(
                                                "remote_config_failed",
                                                2);
                            }
                            RemoteConfig.getInstance().onFetchComplete(isSuccessful);
                        });
    }
}
