/*
 * Sends widget events to analytics under the name "<layout>_<item>", carrying the spec's
 * parameters and the current open type.
 */
package com.bralerix.app.tracking

import android.os.Bundle
import android.util.Log
import app.common.Analytics
import com.bralerix.app.track.TrackSpec
import debug.DebugConfig

object WidgetLogger {

    /**
     * Shared mutable state, added as "open_type" to every report whose action does not start with
     * "kb_port_"; set it before calling report.
     */
    var openType = "icon"

    private fun shouldSetOpenType(
        action: String,
        page: String,
        event: String,
        bundle: Bundle?
    ): Boolean {
        val isKbPort = action.startsWith("kb_port_")
        return !isKbPort
    }

    private fun doReport(
        flag: Int,
        action: String,
        page: String,
        event: String,
        bundle: Bundle
    ) {
        bundle.remove("key_source")
        if (shouldSetOpenType(action, page, event, bundle)) {
            bundle.putString("open_type", openType)
        }
        if (DebugConfig.isDebug) {
            Log.d("TrackReporter", "report $action $page $event $bundle")
        }
        // Only bit 0 of flag triggers the send, and report always passes 1. For example, layout
        // "clock" with item "tap" logs "clock_tap".
        if (flag and 1 == 1) {
            Analytics.instance.logEventWithFlags("${action}_$page", bundle, 2)
        }
    }

    fun report(layout: String, item: String, ls: TrackSpec?) {
        doReport(
            1
            , layout
            , item, ""
            , ls.toBundle()
        )
    }
}
