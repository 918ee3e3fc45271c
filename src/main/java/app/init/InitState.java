/*
 * Runs the app's one-time startup: it checks the context, then initializes the monitors and
 * support helpers in a fixed order, guarded by a flag.
 */
package app.init;

import android.content.Context;

import app.monitor.ActivityMonitor;
import app.monitor.AppStateMonitor;
import app.monitor.AudioMonitor;
import app.monitor.StateRegistry;
import app.monitor.WindowMonitor;
import app.support.Checks;
import app.support.ContextHolder;
import app.support.DeviceInfo;
import app.support.DisplayHelper;

public class InitState {

    private boolean initialized;

    private void checkContext(Context appContext) {
        Checks.notNull(appContext, "Application Context cannot be null");
    }

    void init(Context appContext) {
        checkContext(appContext);
        // The null check runs before the guard, so a null context fails even after initialization.
        if (isInitialized()) {
            return;
        }
        // The flag is set before the dependencies run, so a repeated or re-entrant call returns
        // early, and a failure part-way is not retried by later calls.
        setInitialized(true);
        // dependencies init
        StateRegistry.getInstance().init(appContext);
        ActivityMonitor.getInstance().init(appContext);
        DeviceInfo.init(appContext);
        DisplayHelper.init(appContext);
        ContextHolder.init(appContext);
        AudioMonitor.getInstance().init(appContext);
        AppStateMonitor.getInstance().init(appContext);
        WindowMonitor.getInstance().init(appContext);
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean isInitialized() {
        return initialized;
    }

}
