package com.bralerix.ui

/**
 * Told once when a dialog that carries it has been dismissed.
 */
fun interface DialogDismissListener {
    fun onDialogDismiss()
}
