/*
 * Declares a single no-argument callback for when some state changes.
 */
package com.bralerix.themetry.ui

interface StateListener {
    fun onStateChanged()
}
