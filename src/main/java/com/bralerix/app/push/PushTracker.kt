/*
 * Reports push dialog events. Each method wraps the push type, key and title in a TrackSpec and
 * reports it under "push", with the action "show" or "get_click".
 */
package com.bralerix.app.push

import app.tracking.TrackReporter
import com.bralerix.app.track.TrackSpec

object PushTracker {

    // 显示
    fun trackShow(type: Int, key: String, title: String) {
        val spec = TrackSpec().apply {
            // The integer type is converted through PushType.fromType before it is reported.
            this.type = PushType.fromType(type)
            this.title = title
            this.key = key
        }
        TrackReporter.instance.report(
            "push",
            "show",
            spec
        )
    }

    // 点击
    fun trackClick(type: Int, key: String, title: String) {
        val spec = TrackSpec().apply {
            this.type = PushType.fromType(type)
            this.title = title
            this.key = key
        }
        TrackReporter.instance.report(
            "push",
            "get_click",
            spec
        )
    }
}
