package app.image

import android.util.Log

object Logger2 {

    // Logger state
    @JvmField
    var enabled = false
    private var tag: String = "Wdg"

    /**
     * The message lambda runs only when logging is enabled, so no string is built while it is
     * disabled.
     */
    fun info(buildMessage: () -> String) {
        if (enabled) {
            Log.i(tag, buildMessage())
        }
    }

    fun warn(buildMessage: () -> String) {
        if (enabled) {
            Log.w(tag, buildMessage())
        }
    }

    fun error(buildMessage: () -> String) {
        if (enabled) {
            Log.e(tag, buildMessage())
        }
    }

    fun debug(buildMessage: () -> String) {
        if (enabled) {
            Log.d(tag, buildMessage())
        }
    }
}
