/*
 * Base class for fragments that take part in a host's edit mode. It keeps the EditManager that the
 * host attaches. It registers itself as the active editor while resumed and unregisters on pause.
 * It also shows a delete confirmation that ends edit mode before running the caller's action.
 */
package com.bralerix.app.main.mine.download

import androidx.viewbinding.ViewBinding
import base.BindingFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

abstract class EditableBindingFragment<Binding : ViewBinding> : BindingFragment<Binding>(), Editor {
    protected var editManager: EditManager? = null

    open fun attachEditManager(manager: EditManager) {
        this.editManager = manager
    }

    protected fun onDeleteConfirmed() {
        editManager?.confirmEdit()
    }

    protected fun confirmDelete(
        onConfirm: () -> Unit,
        onDismiss: () -> Unit = {}
    ) {
        GeneralDialogFragment.setContent(getString(R.string.mine_download_edit_confirm))
            .setNegativeText(getString(R.string.dialog_cancel))
            .setNegativeClick()
            .setPositiveText(getString(R.string.action_delete))
            .setPositiveClick {
                // Does nothing once the fragment is detached; otherwise edit mode ends first and
                // then onConfirm runs.
                if (isAdded) {
                    onDeleteConfirmed()
                    onConfirm()
                }
                true
            }
            .setDismissListener(onDismiss)
            .build()
            .showAllowingStateLoss(childFragmentManager, "confirm")
    }

    override fun onPause() {
        super.onPause()
        editManager?.unregisterEditor(this)
    }

    override fun onResume() {
        super.onResume()
        editManager?.registerEditor(this)
    }
}
