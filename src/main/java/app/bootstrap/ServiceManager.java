/*
 * Drives startup setup and version-upgrade bookkeeping. start prepares the request layer,
 * registers instance callbacks for the font, ZalleRio, sound and theme modules, points fonts at
 * their folder, initialises themes, feature config and dictionaries, then defers emoji style setup
 * by ten seconds. upgrade compares the stored version code with this build's 698; on a mismatch it
 * resets the keyboard layout if needed, queues a user-info sync and stores 698, and the cached
 * fields make later calls on the same instance do nothing.
 */
package app.bootstrap;

import android.content.Context;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.dictionary.DictionaryManager;
import app.emoji.InputPreferences;
import app.feature.ConfigSettings;
import app.feature.FeatureConfigManager;
import app.graphics.FileHelper;
import app.graphics.PrefsStore;

import base.AppContextHolder;
import service.ServiceLocator;
import service.ServiceType;
import debug.DebugConfig;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.IMEApplication;
import com.bralerix.inputmethod.keyboard.ui.module.EmojiAppStyleManager;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.modularization.Font;
import com.bralerix.modularization.FontFactory;
import com.bralerix.modularization.Sound;
import com.bralerix.modularization.Theme;
import com.bralerix.request.RequestManager;
import com.bralerix.service.FirebaseWorker;
import com.bralerix.utils.StartupUtils;

import theme.ThemeManager;

import java.io.File;

import okhttp3.OkHttpClient;

public class ServiceManager {
    /**
     * -1 means not read yet; getVersionCode loads the stored code once and caches it, where 0
     * means nothing was stored.
     */
    private int versionCode = -1;
    /**
     * Only null is checked, so upgrade sets this to false after its first run, which makes every
     * later run skip all work.
     */
    private Boolean upgraded = null;
    private Boolean newInstall = null;

    private void scheduleDelayedTasks() {
        // Posted to the shared handler with a 10 000 ms delay, so this work runs well after start
        // returns instead of inside it.
        AppContextHolder.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EmojiAppStyleManager.getInstance().init();
                ThemeManager.getInstance().setRemoveListener(null);
                StartupUtils.runDelayedInit();
            }
        }, 10 * 1000L);
    }

    private void initFont(Context context) {
        if (!Font.isSupport()) {
            return;
        }
        Font.getInstance().initFontCenter("YOUR_FONT_CENTER_KEY", context);

        // The font folder path is resolved in IO mode and then handed to the font module in UI
        // mode.
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(), input -> FileHelper.getFontDir(context).getAbsolutePath())
                .submit(WorkMode.UI(), fontFolder -> Font.getInstance().setFontFolder(fontFolder));
    }

    private void setFontCallbacks() {
        // Each supported module gets a callback that returns its real instance through the
        // matching provider class; unsupported modules get none.
        if (Font.isSupport()) {
            Font.setGetInstanceCallback(new FontFactory.InstanceCallback() {
                @Override
                public Object getInstance() {
                    return FontProvider.getFontInstance();
                }
            });
        }
        if (ZalleRio.isSupport()) {
            ZalleRio.setGetInstanceCallback(new FontFactory.InstanceCallback() {
                @Override
                public Object getInstance() {
                    return ZalleRioProvider.getZalleRioInstance();
                }
            });
        }
        if (Sound.isSupport()) {
            Sound.setGetInstanceCallback(new FontFactory.InstanceCallback() {
                @Override
                public Object getInstance() {
                    return SoundProvider.getSoundInstance();
                }
            });
        }
        if (Theme.isSupport()) {
            Theme.setGetInstanceCallback(new FontFactory.InstanceCallback() {
                @Override
                public Object getInstance() {
                    return ThemeProvider.getThemeInstance();
                }
            });
        }
    }

    /**
     * Returns quietly when the application or its ServiceManager is not available yet.
     */
    public static void initFromApplication() {
        IMEApplication app = IMEApplication.getInstance();
        if (app == null) {
            return;
        }
        ServiceManager serviceManager = app.getServiceManager();
        if (serviceManager != null) {
            serviceManager.upgrade(IMEApplication.getInstance());
        }
    }

    private void resetKeyboardLayoutIfNeeded(int previousVersionCode) {
        // Stored code 0 means a fresh install, so the layout is kept; on an update it is reset to
        // 0 only when no layout preference was ever saved.
        if (previousVersionCode == 0) {
            return;
        }
        if (!PrefsStore.contains(AppContextHolder.getInstance().getContext(), "pref_keyboard_layout")) {
            InputPreferences.setKeyboardLayout(0);
        }
    }

    private void enqueueUserInfoUpdate() {
        // The tag travels both as input data and as the work tag; KEEP under the unique name keeps
        // any pending job and drops this one, and the job waits for a connected network.
        Data data = new Data.Builder()
                .putString("tag", "update_user_info_job")
                .build();
        OneTimeWorkRequest job = new OneTimeWorkRequest.Builder(FirebaseWorker.class)
                .addTag("update_user_info_job")
                .setConstraints(
                        new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build())
                .setInputData(data)
                .build();

        WorkManager
                .getInstance(AppContextHolder.getInstance().getContext())
                .enqueueUniqueWork("update_user_info_job", ExistingWorkPolicy.KEEP, job);
    }

    public int getVersionCode() {
        if (versionCode == -1) {
            versionCode = PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext(), "PREF_APP_VERSIONCODE", 0);
        }
        return versionCode;
    }


    public void start(Context context) {
        RequestManager.getInstance().init(context);
        setFontCallbacks();
        initFont(context);
        ThemeManager.getInstance().init(context);
        // ServiceConfig supplies the feature_config cache folder and the request manager's HTTP
        // client, and it is set before refresh is called.
        FeatureConfigManager.getInstance().setConfigSettings(new ServiceConfig());
        FeatureConfigManager.getInstance().refresh();
        DictionaryManager.getInstance(context).loadDictionariesAsync();
        scheduleDelayedTasks();
    }

    public void upgrade(Context context) {
        if (this.upgraded == null) {
            // Example: stored 0 gives newInstall true and, as 0 differs from 698, all update steps
            // run; stored 698 skips them.
            newInstall = (getVersionCode() == 0);
            // A stored version code other than this build's (698) means a fresh install or an update
            if (698 != versionCode) {
                resetKeyboardLayoutIfNeeded(this.versionCode);
                enqueueUserInfoUpdate();
                // The cached versionCode keeps the old value, so the log below still reports the
                // previous code.
                PrefsStore.putInt(context, "PREF_APP_VERSIONCODE", 698);
            }
            // Only fresh installs enable the emoji style tip on the settings service looked up by
            // type.
            if (this.newInstall) {
                ((InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).setEmojiStyleTip(true);
            }
            upgraded = false;
            if (DebugConfig.DEBUG) Log.i("ServiceManagerTemp", "initUpgrade: mIsNew: " + this.newInstall + " , oldCode: " + this.versionCode + " , newCode: " + 698);
        }
    }


    public boolean isNewInstall() {
        return newInstall != null && newInstall;
    }

    private class ServiceConfig implements ConfigSettings {
        @Override
        public File getCacheDir() {
            return new File(AppContextHolder.getInstance().getContext().getFilesDir(), "feature_config");
        }

        @Override
        public OkHttpClient getHttpClient() {
            return RequestManager.getInstance().getOkHttpClient();
        }

        @Override
        public boolean isDevEnvironment() {
            return false;
        }
    }
}
