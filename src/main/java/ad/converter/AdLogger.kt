/*
 * Sends debug, info, warning, error and verbose messages to the Android log under one shared tag,
 * and drops them while logging is off.
 */
package ad.converter

import android.util.Log

object AdLogger {
    /**
     * Starts false, so nothing is logged until setEnabled(true) is called.
     */
    private var enabled = false
    private var tag: String = "ValtaRa"

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setTag(newTag: String) {
        this.tag = newTag
    }

    /**
     * Builds and logs the message only when logging is enabled
     */
    fun logDebug(buildMessage: () -> String) {
        // The lambda runs only when enabled, so no message string is built while logging is off.
        if (enabled) Log.d(tag, buildMessage())
    }

    fun logInfo(buildMessage: () -> String) {
        if (enabled) Log.i(tag, buildMessage())
    }

    fun logWarn(buildMessage: () -> String) {
        if (enabled) Log.w(tag, buildMessage())
    }

    fun logError(buildMessage: () -> String) {
        if (enabled) Log.e(tag, buildMessage())
    }

    fun logVerbose(buildMessage: () -> String) {
        if (enabled) Log.v(tag, buildMessage())
    }
}
