/*
 * Keeps feature switches in memory and loads them from a file cache or the remote service.
 * fetchConfig does the load on a single background thread and then posts the result to the main
 * thread. There applyConfig replaces the in-memory maps and runs any pending callbacks. getInt and
 * getString read those maps under cacheLock. The manager is a lazy singleton. setConfigSettings
 * must be called before any fetch, because the cache directory, environment and HTTP client all
 * come from it. expireTime and failureCount are only changed on the main thread, and
 * refreshIfExpired uses them to throttle refreshes.
 */
package app.feature;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.featurecache.FeatureConfigCache;

/**
 * 功能配置管理：从远端或本地缓存加载功能开关配置
 */
public class FeatureConfigManager {
    /**
     * A single thread, so loads run one at a time in submission order.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Counts consecutive-style failures for backoff; it wraps back to 1 after exceeding 20 and is
     * not reset on success.
     */
    private int failureCount = 0;
    /**
     * Wall-clock millis before which refreshIfExpired does nothing. Starting at 0 means the first
     * call always refreshes.
     */
    private long expireTime = 0;
    private ConfigSettings configSettings;
    private FeatureConfigCache cache;
    private final Object cacheLock = new Object();
    private final Object listenerLock = new Object();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Feature name to entry; replaced wholesale by applyConfig.
     */
    private ConcurrentMap<String, FeatureResult.FeatureEntry> features = new ConcurrentHashMap<>();
    /**
     * Layout/item event key to the set of features tied to that event.
     */
    private ConcurrentMap<FeatureResult.EventKey, Set<FeatureResult.FeatureEntry>> eventFeatures = new ConcurrentHashMap<>();

    /**
     * The holder class creates the singleton on the first getInstance call, and the JVM's class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static FeatureConfigManager instance = new FeatureConfigManager();
    }

    public static FeatureConfigManager getInstance() {
        return FeatureConfigManager.InstanceHolder.instance;
    }

    /**
     * 以8小时的缓存过期时间获取配置
     */
    public void refresh() {
        // With an 8-hour cache window but a 4-hour expireTime, a refresh triggered after 4 hours
        // reads the file cache if it is under 8 hours old. Otherwise it goes to the network.
        fetchConfig(8 * 60 * 60 * 1000L);
    }

    /**
     * @param cacheDuration 设置缓存过期毫秒数，0强制实时更新
     */
    public void fetchConfig(final long cacheDuration) {
        // Any exception from the load, including the NullPointerException thrown when no settings
        // are set, goes to the failure branch instead of escaping the executor.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (Log.isLoggable("FC", Log.VERBOSE)) {
                    Log.v("FC", "get config start!");
                }
                try {
                    final FeatureResult result = loadFeatureResult(cacheDuration);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 每4小时刷新一下
                            expireTime = System.currentTimeMillis() + 4 * 60 * 60 * 1000;
                            // Success pushes the next refreshIfExpired run 4 hours out, even when
                            // the result is null.
                            if (Log.isLoggable("FC", Log.VERBOSE)) {
                                Log.v("FC", "get config OnSuccessListener write to memory");
                            }
                            applyConfig(result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Backoff: failures 1 to 3 wait 3 minutes. Failure 4 gives fac 2, so 6
                            // minutes. Failure 20 gives fac 18, so 54 minutes. The 21st wraps to
                            // 1, which drops the wait back to 3 minutes.
                            failureCount++;
                            if (failureCount > 20) {
                                failureCount = 1;
                            }

                            int fac = failureCount > 3 ? failureCount - 2 : 1;
                            expireTime = System.currentTimeMillis() + 3 * 60 * 1000 * fac;

                            if (Log.isLoggable("FC", Log.ERROR)) {
                                Log.e("FC", "get config failed", e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears both maps before filling them, so a null or empty result leaves no features and
     * readers fall back to their defaults. The maps are cleared and filled under cacheLock, so
     * getInt and getString never see a half-applied result.
     */
    void applyConfig(FeatureResult result) {
        synchronized (cacheLock) {
            features.clear();
            eventFeatures.clear();
            if (result != null) {
                if (result.abTests != null && result.abTests.size() > 0) {
                    features.putAll(result.abTests);
                }
                if (result.events != null && result.events.size() > 0) {
                    eventFeatures.putAll(result.events);
                }
            }
        }
        // Callbacks run later on the main thread. Each one is removed from the list after it runs,
        // so it fires only once.
        if (!pendingCallbacks.isEmpty()) {
            synchronized (listenerLock) {
                try {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Iterator<ConfigCallback> iterator = pendingCallbacks.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().onConfigReady();
                                iterator.remove();
                            }
                        }
                    });
                } catch (Exception e) {
                    // 忽略
                }

            }
        }
    }

    /**
     * Callbacks waiting for the next applied config; they are iterated and removed on the main
     * thread.
     */
    private List<ConfigCallback> pendingCallbacks = new ArrayList<ConfigCallback>();


    /**
     * Fails fast with a clear message when setConfigSettings has not been called.
     */
    synchronized ConfigSettings getConfigSettings() {
        if (configSettings == null) {
            throw new NullPointerException("Please call setConfigSettings first!");
        }
        return configSettings;
    }

    /**
     * The network is used when the cache's last-modified time plus cacheDuration is earlier than
     * now; otherwise the cached file is read. A cacheDuration of 0 therefore fetches remotely
     * whenever the file is older than the current millisecond. The method is synchronized on the
     * manager, so loads do not overlap.
     */
    synchronized FeatureResult loadFeatureResult(long cacheDuration) throws FeatureConfigException, IOException {
        String json;
        if (getCache().getLastModifiedTime() + cacheDuration < System.currentTimeMillis()) {
            long timeStart = System.currentTimeMillis();
            if (Log.isLoggable("FC", Log.VERBOSE)) {
                Log.v("FC", "read feature config from remote start!");
            }
            json = FeatureConfigFetcher.fetchFeatureList();
            if (Log.isLoggable("FC", Log.VERBOSE)) {
                Log.v("FC", String.format("read feature config from remote end! cost %1$sms result[%2$s]"
                        , String.valueOf(System.currentTimeMillis() - timeStart), TextUtils.isEmpty(json) ? "empty" : "done"));
            }
            // Only non-empty responses are written, so a failed or empty fetch keeps the previous
            // cache file.
            if (!TextUtils.isEmpty(json)) {
                timeStart = System.currentTimeMillis();
                if (Log.isLoggable("FC", Log.VERBOSE)) {
                    Log.v("FC", "write feature config to cache start!");
                }
                boolean result = getCache().saveContent(json);
                if (Log.isLoggable("FC", Log.VERBOSE)) {
                    Log.v("FC", String.format("write feature config to cache end! cost %1$sms result[%2$s]"
                            , String.valueOf(System.currentTimeMillis() - timeStart), String.valueOf(result)));
                }
            }
        } else {
            long timeStart = System.currentTimeMillis();
            if (Log.isLoggable("FC", Log.VERBOSE)) {
                Log.v("FC", "read feature config from cache start!");
            }
            json = getCache().readContent();
            if (Log.isLoggable("FC", Log.VERBOSE)) {
                Log.v("FC", String.format("read feature config from cache end! cost %1$sms result[%2$s]"
                        , String.valueOf(System.currentTimeMillis() - timeStart), TextUtils.isEmpty(json) ? "empty" : "done"));
            }
        }
        FeatureResult result = null;
        // Empty JSON yields a null result, which applyConfig turns into empty maps.
        if (!TextUtils.isEmpty(json)) {
            result = FeatureResult.parse(json);
        }
        if (Log.isLoggable("FC", Log.VERBOSE)) {
            Log.v("FC", String.format("Feature config is %n\t %1$s", result != null ? result.toString() : "None"));
        }
        return result;
    }

    /**
     * Creates the cache on first use from the settings' directory, so settings must be set before
     * this runs.
     */
    FeatureConfigCache getCache() {
        if (cache == null) {
            this.cache = new FeatureConfigCache(configSettings.getCacheDir());
        }
        return this.cache;
    }


    /**
     * Returns defaultValue when the feature is absent, its value is null or the value does not
     * parse as an int. For example, "12" gives 12 and "abc" gives the default.
     */
    public int getInt(String featureName, int defaultValue) {
        synchronized (cacheLock) {
            if (features.containsKey(featureName)) {
                FeatureResult.FeatureEntry entry = features.get(featureName);
                if (entry.value != null) {
                    try {
                        return Integer.parseInt(entry.value);
                    } catch (Exception e) {
                        if (Log.isLoggable("FC", Log.ERROR)) {
                            Log.e("FC", "getBoolean convert value failed!", e);
                        }
                        return defaultValue;
                    }
                }
            }
            return defaultValue;
        }
    }

    /**
     * Returns the raw string value, or defaultValue when the feature is absent or has no value.
     */
    public String getString(String featureName, String defaultValue) {
        synchronized (cacheLock) {
            if (features.containsKey(featureName)) {
                FeatureResult.FeatureEntry entry = features.get(featureName);
                if (entry.value != null) {
                    return entry.value;
                }
            }
            return defaultValue;
        }
    }

    public interface ConfigCallback {
        void onConfigReady();
    }

    /**
     * Not synchronized, though getConfigSettings is; set it once at startup, before any fetch.
     */
    public void setConfigSettings(ConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    /**
     * Calls refresh only once expireTime has passed, which is 4 hours after a success or 3 to 54
     * minutes after a failure.
     */
    public void refreshIfExpired() {
        if (System.currentTimeMillis() < expireTime) {
            return;
        }
        refresh();
    }
}
