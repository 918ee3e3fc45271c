package com.bralerix.modularization;

import androidx.fragment.app.Fragment;

/**
 * Base of the key-sound module. The concrete instance comes from the callback registered with
 * setGetInstanceCallback, like {@link Font}.
 */
public abstract class Sound extends FontFactory {
    private static volatile Sound sInstance = null;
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
    public static Sound getInstance() {
        if (sInstance == null) {
            synchronized (Sound.class) {
                if (sInstance == null) {
                    sInstance = (Sound) sGetInstanceCallback.getInstance();
                }
            }
        }
        return sInstance;
    }

    /**
     * Key sounds are part of every build of this app.
     */
    public static boolean isSupport() {
        return true;
    }

    /**
     * The sound page of the store (a CategorySoundFragment, which the store casts it to).
     */
    public abstract Fragment getBaseCategoryFragment();
}
