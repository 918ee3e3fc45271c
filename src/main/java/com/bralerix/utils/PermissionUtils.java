package com.bralerix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.bralerix.event.app.PermissionEventReporter;

import app.popup3.KeyboardPopManager;
import app.popup3.PermissionPopup;
import app.popup3.PopupData;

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

    /**
     * Shows the keyboard's permission popup (content and title text) whose positive button asks
     * for the permissions.
     */
    public static void reportPermissionEvent(String[] permissions, String content, String title) {
        reportPermissionEventWithReporter(permissions, content, title, null);
    }

    /** As reportPermissionEvent, with a reporter for the popup's buttons and the result. */
    public static void reportPermissionEventWithReporter(String[] permissions, String content, String title,
                                                         PermissionEventReporter reporter) {
        PopupData data = new PopupData();
        data.putData(0, permissions);
        data.putData(1, content);
        data.putData(2, title);
        data.putData(3, reporter);
        KeyboardPopManager.getInstance().show(PermissionPopup.class, data);
    }
}
