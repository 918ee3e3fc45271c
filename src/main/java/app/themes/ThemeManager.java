/*
 * Singleton that reports a collected theme to the theme service, records each theme's package name
 * and key once the service confirms, and can later delete a theme by key or by package name. The
 * package-to-key map lives in themeKeys and is saved as JSON in the file theme_keys; collectTheme
 * updates both under the instance lock, while deleteTheme2 reads the file. reset also limits how
 * often a download-marker file is deleted.
 */
package app.themes;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.kika.kikaguide.moduleBussiness.EmptyBean;
import com.kika.kikaguide.moduleBussiness.theme.ThemeService;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.modulesystem.SystemContext;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;

import base.AppContextHolder;
import app.error.ApiException2;
import app.graphics.FileHelper;
import app.graphics.PrefsStore;
import io.reactivex.disposables.Disposable;
import callback.AdCallback;
import app.image.Logger2;
import user.online.UserOnlineManager;

import java.util.HashMap;
import java.util.List;

public class ThemeManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; the
     * second null check stops two threads that both saw null from each building one.
     */
    private static volatile ThemeManager instance = null;
    private List<Theme> themes;
    /**
     * Package name to theme key; null until the first confirmed collect, when it is loaded from
     * the file and then kept in memory.
     */
    private HashMap<String, String> themeKeys;

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }

        return instance;
    }

    private void saveThemeKeys(final HashMap<String, String> keys) {
        // Serialisation runs on an IO worker. keys is the same map held in themeKeys, and this
        // lock is the one collectTheme holds while adding entries, so the map cannot change while
        // Gson walks it.
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new WorkMan.WorkNextCallback<Void, Class<Void>>() {
            @Override
            public Void work(Class<Void> obj) {
                try {
                    synchronized (ThemeManager.this) {
                        Gson gson = new Gson();
                        String json = gson.toJson(keys);
                        FileHelper.writeToFile(AppContextHolder.getInstance().getContext(), "theme_keys", json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).submit(WorkMode.UI(), null);

    }

    public void reset() {
        if (this.themes != null) {
            themes.clear();
            themes = null;
        }

        // download markers are cleared at most once a day
        long clearTime = PrefsStore.getLongOrDefault(AppContextHolder.getInstance().getContext(), "download_marker_clear_time", 0);
        // Example: with the default stored time of 0 the difference exceeds 86,400,000 ms, so the
        // file is deleted and now is recorded; a reset an hour later leaves it alone.
        if ((System.currentTimeMillis() - clearTime) > 24 * 60 * 60 * 1000) {
            PrefsStore.putLong(AppContextHolder.getInstance().getContext(), "download_marker_clear_time", System.currentTimeMillis());
            FileHelper.deleteFile(AppContextHolder.getInstance().getContext(), "download_marker_themes");
        }
    }


    public void collectTheme(final Theme theme) {
        try {

        // Offline or null input returns without a request; any exception in the method is
        // swallowed.
        if (!UserOnlineManager.getInstance().isOnline() || theme == null) {
            return;
        }
        ThemeService systemService = (ThemeService) SystemContext.getInstance().getSystemService("kika_theme");
        final HashMap<String, String> params = new HashMap<>();
        params.put("key", theme.key);
        params.put("vip", theme.vip ? "1" : "0");
        params.put("preview", theme.preview);
        params.put("pkg_name", theme.pkg_name);
        systemService.collectTheme(params, new AdCallback<EmptyBean>() {

            @Override
            public void onLoaded(ApiException2 exception) {
            }

            @Override
            public void onError(Disposable cancelable) {
            }

            @Override
            public void onResult(EmptyBean result) {
                synchronized (ThemeManager.this) {
                    // Prefers the in-memory map, falls back to the file, and starts empty when
                    // neither exists; a second collect for the same package replaces its key.
                    HashMap<String, String> keys = themeKeys != null ? themeKeys : loadThemeKeys();
                    if (keys == null) {
                        keys = new HashMap<>();
                    }
                    keys.put(theme.pkg_name, theme.key);
                    themeKeys = keys;
                    saveThemeKeys(keys);
                }
            }
        });
        } catch (Exception e) {

        }
    }


    public void deleteTheme2(String keyOrPackage, boolean isKey) {
        try {
            if (!UserOnlineManager.getInstance().isOnline() || TextUtils.isEmpty(keyOrPackage)) {
                return;
            }

            // With isKey false the argument is a package name, translated to its key through the
            // file copy of the map; an unknown package or no file ends the call without contacting
            // the service.
            if (!isKey) {
                HashMap<String, String> keys = loadThemeKeys();
                if (keys != null) {
                    keyOrPackage = keys.get(keyOrPackage);
                    if (TextUtils.isEmpty(keyOrPackage)) {
                        return;
                    }
                } else {
                    return;
                }
            }
            ThemeService systemService = (ThemeService) SystemContext.getInstance().getSystemService("kika_theme");
            systemService.deleteTheme(keyOrPackage);
        } catch (Exception e) {

        }
    }

    public HashMap<String, String> loadThemeKeys() {
        try {
            String json = FileHelper.readFromFile(AppContextHolder.getInstance().getContext(), "theme_keys");
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                try {
                    Gson gson = new Gson();
                    // Empty content and a parse failure both return null, so callers treat null as
                    // no stored keys.
                    HashMap<String, String> map = gson.fromJson(json, HashMap.class);
                    return map;
                } catch (Exception e) {
                    Logger2.logThrowable(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public boolean getFlag(String key) {
        // A flag that was never stored reads as true.
        return PrefsStore.getBooleanOrDefault(AppContextHolder.getInstance().getContext(), key, true);
    }

    public void putFlag(String key, boolean b) {
        PrefsStore.putBoolean(AppContextHolder.getInstance().getContext(), key, b);
    }


}
