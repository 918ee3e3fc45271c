package com.bralerix.ui.dialog.setup

/**
 * Implemented by the activity hosting [BottomSetUpDialogFragment]; told once the sheet shows its
 * current step.
 */
interface SetUpStateListener {
    fun onSetUpDialogShow()
}
