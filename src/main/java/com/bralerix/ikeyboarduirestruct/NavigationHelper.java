package com.bralerix.ikeyboarduirestruct;

/**
 * Whether screens opened from the keyboard are stacked on the store (NavigationActivity.newIntent
 * with a target) or started on their own.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * The app's home is MainActivity, not the store, so screens from the keyboard start on their
     * own.
     */
    public static boolean isNavigationEnabled() {
        return false;
    }
}
