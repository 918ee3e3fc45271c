/*
 * Checks whether the keyboard theme for a package is unlocked, logging the outcome in debug
 * builds.
 */
package com.bralerix.app.detail.theme2

import android.util.Log
import app.common.ThemeTrialWhitelist
import debug.DebugConfig
import theme.ThemeManager

/**
 * keyboard是否解锁
 */
internal class KeyboardUnlockState(private val packageName: String) {
    suspend operator fun invoke(): Boolean {
        val exceptPkgs = ThemeTrialWhitelist.getInstance().extraPackages
        // The package counts as unlocked if its theme is installed or if it is among the trial
        // whitelist's extra packages.
        val unlocked = ThemeManager.getInstance().hasInstalledTheme(packageName) || exceptPkgs.contains(packageName)
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "getKeyboardUnlockState: unlocked: $unlocked")
        }
        return unlocked
    }

    companion object {
        private const val TAG = "ThemePackDetailViewMode"
    }
}
