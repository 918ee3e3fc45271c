package com.bralerix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime-permission checks shared by the app and the keyboard.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Whether the app's manifest asks for the permission at all. */
    public static boolean hasManifestPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        try {
            String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                for (String p : requested) {
                    if (permission.equals(p)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when every one of the permissions is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
