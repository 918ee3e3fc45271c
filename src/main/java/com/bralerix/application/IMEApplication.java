package com.bralerix.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bootstrap.AppInitializer;
import app.bootstrap.ServiceManager;
import base.AppContextHolder;
import engine.EngineManager;

import com.bralerix.app.ui.subscribe.Subscribe2;

/**
 * The application class named in the manifest. It joins the start-up code: the app-wide context
 * holder, the module services (AppInitializer), the ServiceManager that LaunchActivity upgrades
 * through ServiceManager.initFromApplication, and billing with the subscription state (Subscribe2).
 * The Facebook SDK starts through androidx.startup (com.bralerix.app.manager.AppInitializer).
 */
public class IMEApplication extends Application {
    private static IMEApplication sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ServiceManager serviceManager;
    /**
     * The component of the activity that paused last; null until one has paused.
     */
    private ComponentName lastPausedActivityComponentName;

    /**
     * Null before onCreate has run.
     */
    public static IMEApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AppContextHolder.getInstance().init(this);
        registerActivityLifecycleCallbacks(new PausedActivityTracker());
        AppInitializer.initModules(this);
        EngineManager.loadConfig(this);
        EngineManager.useKikaEngine(this);
        serviceManager = new ServiceManager();
        serviceManager.start(this);
        Subscribe2.init(this);
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    @Nullable
    public ComponentName getLastPausedActivityComponentName() {
        return lastPausedActivityComponentName;
    }

    /**
     * True on the first run after a fresh install, once LaunchActivity has had ServiceManager
     * compare the stored version code.
     */
    public boolean isNewUserFirstOpen() {
        return serviceManager != null && serviceManager.isNewInstall();
    }

    private class PausedActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            lastPausedActivityComponentName = activity.getComponentName();
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
