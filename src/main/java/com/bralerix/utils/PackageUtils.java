package com.bralerix.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import base.AppContextHolder;

/**
 * Package checks for the app the keyboard types into.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /** True when packageName is installed and enabled on this device. */
    public static boolean isPackageActive(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ApplicationInfo info = AppContextHolder.getInstance().getContext().getPackageManager()
                    .getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
