/*
 * Scans for available themes on background AsyncTasks and pushes the results into ThemeManager. A
 * full scan covers themes in other packages, the stored custom-theme list and the stored pack list
 * in one task. startCustomScan and startPackScan rerun a single list on its own, and each start is
 * skipped while the same task is pending or running. Results flagged partial are not applied, but
 * the scan listener and the registered change listeners are still notified on the main thread. The
 * customLoaded and packLoaded flags make later full scans skip lists that were already loaded.
 */
package theme;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import base.AppContextHolder;
import com.bralerix.model.CustomTheme2;
import debug.DebugConfig;
import custom.CustomTheme;
import app.common.ThemeTrialWhitelist;
import app.keyboard.layout.KeyboardTheme;
import keyboard.theme.pack.PackInfo;
import keyboard.theme.pack.ThemePack;
import app.graphics.FileHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeLoader {
    /**
     * Result of one scan. partial is set when an exception interrupted the scan, and callers then
     * leave ThemeManager unchanged.
     */
    public static class ThemeResult<T> {
        public boolean partial;
        public List<T> items;
    }

    /**
     * Holds the three results of a full scan. Each is null when that part was disabled, cancelled
     * or had nothing stored to read.
     */
    private static class ScanResult {
        ThemeResult<KeyboardTheme> packageResult;
        ThemeResult<CustomTheme> customResult;
        ThemeResult<ThemePack> packResult;

        ScanResult(ThemeResult<KeyboardTheme> packageResult, ThemeResult<CustomTheme> customResult, ThemeResult<ThemePack> packResult) {
            this.packageResult = packageResult;
            this.customResult = customResult;
            this.packResult = packResult;
        }
    }

    public interface ScanListener {
        @MainThread
        void onThemeScanFinish();
    }

    public interface ThemeChangeListener {
        @MainThread
        void onThemeChange();
    }

    private List<ThemeChangeListener> themeChangeListeners = new ArrayList<>();
    /**
     * Listeners are held weakly so a running task does not keep them reachable. If a listener has
     * been collected by the time the task finishes, its finish callback is skipped.
     */
    private WeakReference<ScanListener> scanListener = null;
    private WeakReference<ScanListener> pendingListener = null;
    private WeakReference<ScanListener> packListener = null;

    /**
     * Kept so that isScanning and the start methods can check each task's status, and so that
     * cancelScan can cancel the full scan.
     */
    private AsyncTask<Void, Void, ScanResult> scanTask;
    private AsyncTask<Void, Void, ThemeResult<KeyboardTheme>> packageTask;
    private AsyncTask<Void, Void, ThemeResult<CustomTheme>> customTask;
    private AsyncTask<Void, Void, ThemeResult<ThemePack>> packTask;

    /** 是否已从 preferences 加载过自定义主题列表（仅首次完整扫描后才会注入主题列表） */
    private boolean customLoaded;
    /** 是否已从 preferences 加载过安装主题列表（仅首次完整扫描后才会注入主题列表） */
    private boolean packLoaded;

    /**
     * Polls the whitelist up to 10 times with 100 ms pauses, so it waits about one second at most
     * for a non-empty package list. An empty list after the last try is still scanned, while null
     * gives a null result. Each package that passes isThemePackage, apart from the excluded
     * prefix, contributes all themes ThemeManager loads from its context, and packages that throw
     * are skipped. Cancellation at any check returns null.
     */
    @WorkerThread
    private ThemeResult<KeyboardTheme> scanPackageThemes(AsyncTask task) {
        List<String> packages = null;
        try {
            for (int index = 0; index < 10; index++) {
                packages = ThemeTrialWhitelist.getInstance().getExtraPackages();
                if (task == null || task.isCancelled()) {
                    return null;
                }
                if (packages != null && !packages.isEmpty()) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                    // Do nothing
                }
            }
        } catch (Exception e) {
            return null;
        }
        ThemeResult<KeyboardTheme> result = packages != null ? new ThemeResult<>() : null;
        if (result != null) {
            try {
                result.items = new ArrayList<>();

                for (String packageName : packages) {
                    if (task == null || task.isCancelled()) {
                        return null;
                    }
                    if (packageName == null) {
                        continue;
                    }
                    if (ThemeHelper.isThemePackage(packageName)
                            && !packageName.startsWith("com.ikeyboard.theme.petal")) {
                        try {
                            Context packageContext = AppContextHolder.getInstance().getAppContext().createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                            if (packageContext != null) {
                                Pair<List<KeyboardTheme>, KeyboardTheme> pair = ThemeManager.getInstance().loadInstalledThemes(packageContext);
                                if (pair != null && pair.first != null) {
                                    result.items.addAll(pair.first);
                                }
                            }
                        } catch (Exception e) {
                            // Do nothing
                        }
                    }
                }

                // Sorting relies on the themes' natural order. An exception here or in the loop
                // marks the result partial instead of dropping it.
                Collections.sort(result.items);
            } catch (Exception e) {
                // 扫描中途出错时标记为不完整结果
                result.partial = true;
            }
        }
        return task != null && !task.isCancelled() ? result : null;
    }

    /**
     * Each stored JSON object is rebuilt into a CustomTheme2 and registered through
     * ThemeManager.saveCustomTheme. Entries that are not JSON objects, or that ThemeManager turns
     * into null, are skipped. A parse error keeps the themes read so far and flags the result
     * partial.
     */
    @WorkerThread
    private ThemeResult<CustomTheme> scanCustomThemes(AsyncTask task) {
        String json = FileHelper.loadObject(AppContextHolder.getInstance().getAppContext(), "custom_theme_json_new", String.class);

        ThemeResult<CustomTheme> result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = new ThemeResult<>();
                result.items = new ArrayList<>();

                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (task == null || task.isCancelled()) {
                        return null;
                    }
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        CustomTheme2 customTheme = CustomTheme2.fromJSON(jsonObject);
                        CustomTheme theme = ThemeManager.getInstance().saveCustomTheme(customTheme);
                        if (theme != null) {
                            result.items.add(theme);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (result != null) {
                    result.partial = true;
                }
            }
        }
        if (task == null || task.isCancelled()) {
            return null;
        }
        // With no stored themes the selected custom theme is cleared as well, so the selection
        // cannot refer to a theme missing from the list. This also runs when a partial result
        // holds no items.
        if (result == null || result.items == null || result.items.isEmpty()) {
            ThemeHelper.clearSelectedCustomTheme();
        } else {
            Collections.sort(result.items);
        }
        return result;
    }

    @WorkerThread
    private ThemeResult<ThemePack> scanPackThemes(AsyncTask task) {
        String json = FileHelper.loadObject(AppContextHolder.getInstance().getAppContext(), "pack_theme_list_json", String.class);
        ThemeResult<ThemePack> result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = new ThemeResult<>();
                result.items = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (task == null || task.isCancelled()) {
                        return null;
                    }
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        PackInfo packInfo = PackInfo.fromJson(jsonObject);
                        if (packInfo != null && packInfo.isValid()) {
                            ThemePack themePack = ThemeManager.getInstance().createInstalledTheme(packInfo.name, packInfo.packPath, packInfo.packageName);
                            if (themePack != null) {
                                result.items.add(themePack);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (result != null) {
                    result.partial = true;
                }
            }
        }
        if (task == null || task.isCancelled()) {
            return null;
        }
        // The pack fields are cleared in the same way when no pack remains. Unlike the custom
        // list, the pack list is not sorted.
        if (result == null || result.items == null || result.items.isEmpty()) {
            ThemeHelper.clearSelectedPackFields();
        }
        return result;
    }

    /**
     * Cancels only the full scan, so the custom and pack tasks keep running. Passing true lets the
     * worker thread be interrupted, and the scan methods also poll isCancelled between items.
     */
    @MainThread
    void cancelScan() {
        if (scanTask != null) {
            scanTask.cancel(true);
        }
    }

    /**
     * True while any of the four tasks is pending or running. A task that was never started counts
     * as idle.
     */
    public boolean isScanning() {
        if (scanTask != null && (scanTask.getStatus() == AsyncTask.Status.PENDING || scanTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (packageTask != null && (packageTask.getStatus() == AsyncTask.Status.PENDING || packageTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (packTask != null && (packTask.getStatus() == AsyncTask.Status.PENDING || packTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (customTask != null && (customTask.getStatus() == AsyncTask.Status.PENDING || customTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return true;
        }
        return false;
    }

    /**
     * Skips any change listener that is the same object as the given scan listener, so an object
     * registered as both is told only once, through onThemeScanFinish.
     */
    void notifyThemeChange(ScanListener listener) {
        for (ThemeChangeListener themeChangeListener : themeChangeListeners) {
            if (themeChangeListener != null && themeChangeListener != listener) {
                themeChangeListener.onThemeChange();
            }
        }
    }

    @MainThread
    public void addThemeChangeListener(ThemeChangeListener listener) {
        // Duplicates are ignored, so each listener is called once per change.
        if (listener != null) {
            if (!themeChangeListeners.contains(listener)) {
                themeChangeListeners.add(listener);
            }
        }
    }

    /**
     * Unlike the other two scans, this one captures the listener strongly and never sets
     * customLoaded, so a later full scan still rereads the custom list.
     */
    public void startCustomScan(final ScanListener listener) {
        if (customTask != null && (customTask.getStatus() == AsyncTask.Status.PENDING || customTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        customTask = new AsyncTask<Void, Void, ThemeResult<CustomTheme>>() {
            @Override
            protected ThemeResult<CustomTheme> doInBackground(Void... voids) {
                return scanCustomThemes(this);
            }

            @Override
            protected void onPostExecute(ThemeResult<CustomTheme> result) {
                // A cancelled task returns without notifying anyone. A null or partial result
                // still notifies listeners but leaves ThemeManager's list as it was.
                if (isCancelled()) {
                    return;
                }
                if (result != null && !result.partial) {
                    ThemeManager.getInstance().setCustomThemes(result.items);
                }
                if (listener != null) {
                    listener.onThemeScanFinish();
                }
                notifyThemeChange(listener);
            }
        };
        customTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void startPackScan(final ScanListener listener) {
        // DebugConfig.packScanEnabled switches pack scanning off entirely, both here and in the
        // full scan.
        if (!DebugConfig.packScanEnabled) {
            return;
        }
        if (packTask != null && (packTask.getStatus() == AsyncTask.Status.PENDING || packTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        // Set only after the running check, so a call that is skipped leaves the earlier listener
        // in place.
        packListener = new WeakReference<>(listener);
        packTask = new AsyncTask<Void, Void, ThemeResult<ThemePack>>() {
            @Override
            protected ThemeResult<ThemePack> doInBackground(Void... voids) {
                return scanPackThemes(this);
            }

            @Override
            protected void onPostExecute(ThemeResult<ThemePack> result) {
                if (isCancelled()) {
                    return;
                }
                if (result != null && !result.partial) {
                    ThemeManager.getInstance().setInstalledThemes(result.items);
                }
                ScanListener pl = packListener != null ? packListener.get() : null;
                if (pl != null) {
                    pl.onThemeScanFinish();
                }
                notifyThemeChange(pl);
            }
        };
        packTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void startFullScan(final ScanListener listener) {
        if (scanTask != null && (scanTask.getStatus() == AsyncTask.Status.PENDING || scanTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        // The listener from the most recent accepted call is the one notified when the task
        // finishes.
        scanListener = new WeakReference<>(listener);
        scanTask = new AsyncTask<Void, Void, ScanResult>() {

            @Override
            protected ScanResult doInBackground(Void... voids) {
                // The three scans run in sequence on one worker thread, so the custom and pack
                // lists wait for the package polling to finish.
                ThemeResult<KeyboardTheme> packageResult = null;
                if (DebugConfig.packageScanEnabled) {
                    packageResult = scanPackageThemes(this);
                }
                ThemeResult<CustomTheme> customResult = null;
                if (!customLoaded) {
                    customResult = scanCustomThemes(this);
                }
                ThemeResult<ThemePack> packResult = null;
                if (DebugConfig.packScanEnabled && !packLoaded) {
                    packResult = scanPackThemes(this);
                }
                return new ScanResult(packageResult, customResult, packResult);
            }

            @Override
            protected void onPostExecute(ScanResult result) {
                if (isCancelled() || result == null) {
                    return;
                }
                ThemeResult<KeyboardTheme> packageResult = result.packageResult;
                ThemeResult<CustomTheme> customResult = result.customResult;
                ThemeResult<ThemePack> packResult = result.packResult;
                if (packageResult != null && !packageResult.partial) {
                    ThemeManager.getInstance().setLocalThemes(packageResult.items);
                }
                // The loaded flags are set only for complete results, so a partial or missing list
                // is read again on the next full scan.
                if (customResult != null && !customResult.partial) {
                    ThemeManager.getInstance().setCustomThemes(customResult.items);
                    customLoaded = true;
                }
                if (packResult != null && !packResult.partial) {
                    ThemeManager.getInstance().setInstalledThemes(packResult.items);
                    packLoaded = true;
                }
                ScanListener fl = scanListener != null ? scanListener.get() : null;
                if (fl != null) {
                    fl.onThemeScanFinish();
                }
                notifyThemeChange(fl);
            }
        };
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @MainThread
    public void removeThemeChangeListener(ThemeChangeListener listener) {
        if (listener != null) {
            themeChangeListeners.remove(listener);
        }
    }
}
