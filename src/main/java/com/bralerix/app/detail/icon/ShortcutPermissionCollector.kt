/*
 * Shows a shortcut permission dialog each time the install view model's showIconPermission flow
 * emits true and ignores false. The dialog goes through the fragment's childFragmentManager with
 * state loss allowed, so it can still appear after state has been saved. The negative handler only
 * returns true.
 */
package com.bralerix.app.detail.icon

import com.bralerix.app.dialog.GeneralDialogFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.flow.FlowCollector
import app.image.DeviceInfo

class ShortcutPermissionCollector(private val fragment: IconsDetailFragment): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        showPermissionDialog(value)
    }

    private fun showPermissionDialog(show: Boolean) {
        if (!show) {
            return
        }
        val dialogContent = fragment.getString(R.string.shortcut_permission)
        val negativeText = fragment.getString(R.string.dialog_cancel)
        val positiveText = fragment.getString(R.string.action_ok)
        GeneralDialogFragment
            .setContent(dialogContent)
            .setNegativeText(negativeText)
            .setNegativeClick {
                alwaysAllow()
            }
            .setPositiveText(positiveText)
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                openPermissionSettings(fragment)
            }
            .build()
            .showAllowingStateLoss(fragment.childFragmentManager, "shortcut_permission")
    }

    private fun alwaysAllow(): Boolean {
        return true
    }

    private fun openPermissionSettings(fragment: IconsDetailFragment): Boolean {
        // The flag is set before the system settings page opens, so that the install view model
        // can tell the user went to settings when the fragment resumes.
        fragment.iconInstallViewModel.startPermissionActivity = true
        DeviceInfo.openAppSettings(fragment.requireActivity())
        return true
    }

}
