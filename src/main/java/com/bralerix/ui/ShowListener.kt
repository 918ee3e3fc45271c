package com.bralerix.ui

/**
 * Told when a dialog was shown.
 */
interface ShowListener {
    fun onShow()
}
