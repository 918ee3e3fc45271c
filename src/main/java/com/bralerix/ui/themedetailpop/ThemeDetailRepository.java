/*
 * Holds the popup data: day stamps, daily counters and cache flags in PrefsStore, the theme list
 * and seen package names through EnergyPreference, and a remote theme fetch through
 * RequestManager. File work runs on the shared ThreadPool executor, and its results are posted to
 * the main thread through mainHandler. The instance is a lazy singleton. Every getInstance call
 * replaces the static appContext that all methods read.
 */
package com.bralerix.ui.themedetailpop;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.utils.ThreadPool;

import app.graphics.AppVersionUtils;
import app.graphics.PrefsStore;

import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class ThemeDetailRepository {
    private static Application appContext;
    private static final Executor ioExecutor = ThreadPool.EXECUTOR;
    /**
     * Seven days in milliseconds, the longest age isCacheExpired accepts.
     */
    private static final long cacheDuration = TimeUnit.DAYS.toMillis(7);

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Callers cannot count on a call. checkAndFetchRemote skips it on a fresh cache or a failed
     * fetch. The executor loads skip it when the callback or the context is null.
     */
    public interface Callback<T> {
        void onSuccess(T value);

        void onFailure(Throwable throwable);
    }

    /**
     * Lazy holder implementation
     */
    private static class RepositoryHolder {
        private static final ThemeDetailRepository instance = new ThemeDetailRepository();

        static ThemeDetailRepository getInstance() {
            return instance;
        }
    }

    private ThemeDetailRepository() {
    }

    public static ThemeDetailRepository getInstance(Application appContext) {
        ThemeDetailRepository.appContext = appContext;
        return RepositoryHolder.getInstance();
    }

    /**
     * A zero timestamp means never cached and counts as expired. Example: a cache written 8 days
     * ago has 8 days elapsed, at least 7, so it is expired; one written 3 days ago is fresh.
     */
    public boolean isCacheExpired() {
        long elapsed = System.currentTimeMillis() - getCacheTime();
        return 0L == getCacheTime() || elapsed >= cacheDuration;
    }

    /**
     * Reads the stored themes on the IO thread and posts either the list or the exception to the
     * main thread.
     */
    public void loadThemeList(Callback<List<Theme>> callback) {
        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback == null || appContext == null || mainHandler == null) {
                    return;
                }
                try {
                    List<Theme> themeList = EnergyPreference.readThemes();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(themeList);
                        }
                    });
                } catch (Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    public Set<String> getShownPkgNames() {
        return AppVersionUtils.getPackageNames(appContext);
    }

    public long getCacheTime() {
        return PrefsStore.getLongOrDefault(appContext, "theme_cache_time_pop_detail", 0);
    }

    public long getLastWindowShowDay() {
        // The default -1 never matches a day of year, which runs 1 to 366, so the first check
        // always counts as a new day.
        return PrefsStore.getLongOrDefault(appContext, "last_show_pop_window_day_of_year", -1);
    }

    
    public long getLastShowDay() {
        return PrefsStore.getLongOrDefault(appContext, "last_show_day_of_year", -1);
    }

    public int getWindowTimesToday() {
        return PrefsStore.getInt(appContext, "show_pop_window_times_each_day");
    }

    /**
     * The callback runs straight from the request callback, not through mainHandler. A missing
     * result, data or list is reported as a bare Throwable. On success each theme is tagged with
     * whether the source was "local_storage". The list then goes to cacheThemesAsync, and success
     * is reported at once without waiting for that write.
     */
    public void fetchRemoteThemes(Callback<ThemeList> callback) {
        RequestManager.getInstance().getKikaApi().
                getCategoryThemes("hzW31OrYPx").enqueue(new RequestManager.Callback<ResultData<ThemeList>>() {
            @Override
            public void onError() {
                super.onError();
                if (callback != null) {
                    callback.onFailure(new Throwable());
                }
            }

            @Override
            public void success(Response<ResultData<ThemeList>> call, ResultData<ThemeList> themeListResultData) {
                if (callback == null || themeListResultData == null || themeListResultData.data == null || themeListResultData.data.themeList == null) {
                    if (callback != null) {
                        callback.onFailure(new Throwable());
                    }
                    return;
                }
                boolean isLocal = !TextUtils.isEmpty(themeListResultData.data.jsonSource) && themeListResultData.data.jsonSource.equals("local_storage");
                //update localData
                for (Theme category : themeListResultData.data.themeList) {
                    category.isLocalData = isLocal;
                }
                cacheThemesAsync(themeListResultData.data.themeList, null);
                callback.onSuccess(themeListResultData.data);
            }
        });
    }

    /**
     * Merges the stored package names with the shown set. A missing file is not an error, and the
     * shown set alone is delivered. Any other exception is posted as a failure.
     */
    public void loadCachedPkgNames(Callback<Set<String>> callback) {
        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback == null || appContext == null || mainHandler == null) {
                    return;
                }
                Set<String> shownPkgNames = getShownPkgNames();
                try {
                    Set<String> cachedPkgNames = EnergyPreference.readPkgNames(appContext);
                    cachedPkgNames.addAll(shownPkgNames);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(cachedPkgNames);
                        }
                    });
                } catch (FileNotFoundException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(shownPkgNames);
                        }
                    });
                } catch (Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    public int getShowTimesToday() {
        return PrefsStore.getInt(appContext, "show_times_each_day");
    }

    public boolean isThemeCached() {
        return PrefsStore.getBooleanOrDefault(appContext, "is_cache_theme_pop_detail", false);
    }

    /**
     * Unions the given names with the stored ones. Example: 290 stored plus 15 new distinct names
     * makes 305, which is over 300, so the store is cleared and only the given set is written.
     * With 300 or fewer, the union is written. Exceptions are printed and not reported to the
     * caller.
     */
    public void saveCachedPkgNames(final Set<String> pkgNames) {
        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (appContext != null) {
                        Set<String> cachedPkgNames = null;
                        try {
                            cachedPkgNames = EnergyPreference.readPkgNames(appContext);
                        } catch (FileNotFoundException e) {
                            cachedPkgNames = new HashSet<>();
                        }
                        cachedPkgNames.addAll(pkgNames);
                        if (cachedPkgNames.size() > 300) {
                            EnergyPreference.clearPkgNames(appContext);
                            EnergyPreference.writePkgNames(appContext, pkgNames);
                        } else {
                            EnergyPreference.writePkgNames(appContext, cachedPkgNames);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void markCacheTime() {
        PrefsStore.putLong(appContext, "theme_cache_time_pop_detail", System.currentTimeMillis());
    }

    public void markWindowShownToday() {
        PrefsStore.putLong(appContext, "last_show_pop_window_day_of_year", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public void markShownToday() {
        PrefsStore.putLong(appContext, "last_show_day_of_year", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        
    }

    public void setWindowTimesToday(int times) {
        PrefsStore.putInt(appContext, "show_pop_window_times_each_day", times);
    }

    public void setShowTimesToday(int times) {
        PrefsStore.putInt(appContext, "show_times_each_day", times);
    }

    /**
     * Stamps the cache time first, so isCacheExpired reports fresh for seven days even if the
     * context or list is null or the write throws. The cached flag is set only after a successful
     * write.
     */
    private void cacheThemesAsync(final List<Theme> themes, final Callback<Boolean> callback) {
        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    markCacheTime();
                    if (appContext == null || themes == null) {
                        return;
                    }
                    EnergyPreference.init(appContext);
                    EnergyPreference.writeThemes(themes);
                    markThemeCached();
                    if (callback != null && mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(true);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (callback != null && mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(e);
                            }
                        });
                    }
                }
            }
        });
    }

    public void markThemeCached() {
        PrefsStore.putBoolean(appContext, "is_cache_theme_pop_detail", true);
    }

    /**
     * Fetches only when the cache has expired. A fresh cache returns at once and a failed fetch is
     * ignored, and in both cases the callback never runs. Success is posted to the main thread as
     * true.
     */
    public void checkAndFetchRemote(Callback<Boolean> callback) {
        boolean isCacheExpired = isCacheExpired();
        if (!isCacheExpired) {
            return;
        }
        fetchRemoteThemes(new Callback<ThemeList>() {
            @Override
            public void onSuccess(final ThemeList themeList) {
                if (callback != null && mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(true);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

}
