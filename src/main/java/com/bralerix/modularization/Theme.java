package com.bralerix.modularization;

import android.graphics.Typeface;

/**
 * Base of the theme module as the font code sees it: the font that comes with the applied
 * theme. The concrete instance comes from the callback registered with setGetInstanceCallback,
 * like {@link Font}.
 */
public abstract class Theme extends FontFactory {
    private static volatile Theme sInstance = null;
    private static FontFactory.InstanceCallback sGetInstanceCallback;

    /**
     * Must be called before the first getInstance().
     */
    public static void setGetInstanceCallback(FontFactory.InstanceCallback callback) {
        sGetInstanceCallback = callback;
    }

    /**
     * Creates the instance lazily, once, under the class lock.
     */
    public static Theme getInstance() {
        if (sInstance == null) {
            synchronized (Theme.class) {
                if (sInstance == null) {
                    sInstance = (Theme) sGetInstanceCallback.getInstance();
                }
            }
        }
        return sInstance;
    }

    /**
     * Themes are part of every build of this app.
     */
    public static boolean isSupport() {
        return true;
    }

    /**
     * The applied theme's font; null when the theme brings none.
     */
    public abstract Typeface getThemeFontType();

    public abstract void setThemeFontType(Typeface typeface);
}
