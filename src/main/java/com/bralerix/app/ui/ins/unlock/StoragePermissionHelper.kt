/*
 * Requests the write-storage permissions taken from CreateThemeLauncher and reports the outcome
 * through the onGranted and onDenied callbacks. The launcher is registered in the constructor, and
 * registerForActivityResult must be called before the activity is started, so the helper has to be
 * created early. Callers set the callbacks and then call requestPermission. A denial also opens a
 * dialog whose positive button calls ActivityHelper.openAppSettings.
 */
package com.bralerix.app.ui.ins.unlock

import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.bralerix.app.dialog.GeneralDialogFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.diy.track.CreateThemeLauncher
import app.util.ActivityLauncher
import app.utils.ActivityHelper
import app.utils.hasPermissions

class StoragePermissionHelper(private val fragmentActivity: FragmentActivity) {

    private val permissionContract = ActivityResultContracts.RequestMultiplePermissions()
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        fragmentActivity.registerForActivityResult(permissionContract) { onPermissionResult(it) }
    /**
     * Each callback is kept until it is replaced; a null value makes that outcome silent.
     */
    private var onGranted: (() -> Unit)? = null
    private var onDenied: (() -> Unit)? = null
    private val permissions = CreateThemeLauncher.writeStoragePermissions

    fun setOnGranted(callback: (() -> Unit)?) {
        onGranted = callback
    }

    fun setOnDenied(callback: (() -> Unit)?) {
        onDenied = callback
    }

    fun requestPermission() {
        // On Android 13 and later no request is made and onGranted runs at once. On earlier
        // versions the system prompt appears only when hasPermissions reports that a permission is
        // missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onGranted?.invoke()
        } else if (!hasPermissions(fragmentActivity, permissions)) {
            ActivityLauncher.launch(
                permissionLauncher,
                permissions
            )
        } else {
            onGranted?.invoke()
        }
    }

    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        // An empty result map, as on a cancelled request, counts as denied without the dialog.
        if (permissions.isEmpty()) {
            onDenied?.invoke()
            return
        }
        if (permissions.isNotEmpty()) {
            // One false entry is enough: onDenied runs, then the dialog is shown, and the
            // remaining entries are not checked.
            for ((_, isGranted) in permissions) {
                if (!isGranted) {
                    // 某些权限未被授予
                    onDenied?.invoke()
                    showPermissionDialog()
                    return
                }
            }
        }

        // 所有权限已被授予
        onGranted?.invoke()
    }

    private fun showPermissionDialog() {
        // Both click handlers return true, and the dialog is shown under the tag PermissionDialog
        // in the activity's fragment manager.
        GeneralDialogFragment.setContent(formatString(R.string.diy_permission_gallery_hint_text))
            .setNegativeText(formatString(R.string.diy_permission_negative))
            .setNegativeClick { true }
            .setPositiveText(formatString(R.string.diy_permission_positive))
            .setPositiveColor(R.color.diy_permission_positive_color)
            .setPositiveClick {
                ActivityHelper.openAppSettings(fragmentActivity)
                true
            }
            .build()
            .showAllowingStateLoss(fragmentActivity.supportFragmentManager, "PermissionDialog")
    }

    companion object

    /**
     * Resolves a string resource through the activity and applies any format arguments.
     */
    private fun formatString(@StringRes resId: Int, vararg formatArgs: Any?): String {
        return fragmentActivity.getString(resId, *formatArgs)
    }
}
