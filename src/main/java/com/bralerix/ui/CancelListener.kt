package com.bralerix.ui

/**
 * Told when a dialog was cancelled (back key or a tap outside).
 */
interface CancelListener {
    fun onCancel()
}
