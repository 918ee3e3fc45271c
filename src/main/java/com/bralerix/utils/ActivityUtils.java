/*
 * Tracks the resumed activity through Application lifecycle callbacks, registered the first time
 * getCurrentActivity succeeds in finding the application. The callbacks keep the resumed activity
 * in a weak reference and clear it on pause. The result is therefore null before registration and
 * between a pause and the next resume. isAlive is a separate check that callers can apply to what
 * they get back.
 */
package com.bralerix.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import base.AppContextHolder;

/**
 * The app's activity in front, if any: resumed activities are followed from the moment this class
 * is first used (it registers itself with the application).
 */
public final class ActivityUtils {
    /**
     * Weak so that a tracked activity can still be garbage collected; it starts empty.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);
    /**
     * Guarded by the class lock in register and set only after the application is found, so a
     * failed attempt is tried again on the next lookup.
     */
    private static boolean registered;

    private ActivityUtils() {
    }

    public static Activity getCurrentActivity() {
        register();
        return current.get();
    }

    /** True for an activity that is neither finishing nor destroyed; false for null. */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static synchronized void register() {
        if (registered) {
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        // Without an Application there is nothing to register with, and tracking stays off until a
        // later call finds one.
        if (context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        registered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        current = new WeakReference<>(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        // Compared by identity, so a late pause from an older activity does not
                        // clear a newer one that has already resumed.
                        if (current.get() == activity) {
                            current = new WeakReference<>(null);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }
}
