package com.bralerix.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.graphics.RemoteConfig;

/**
 * Helpers of the sticker store's dialogs and locked (VIP) items.
 */
public class DialogUtils {

    /** VIP-only sticker groups are on unless remote config turns them off ("0"). */
    public static boolean isVipEnabled() {
        return !"0".equals(RemoteConfig.getInstance().getString("sticker_vip_enable"));
    }

    /** Shows the dialog unless the manager is gone or has already saved its state. */
    public static void showDialogFragment(FragmentManager manager, DialogFragment fragment, String tag) {
        if (manager == null || manager.isStateSaved() || manager.isDestroyed()) {
            return;
        }
        fragment.show(manager, tag);
    }
}
