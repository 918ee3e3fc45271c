/*
 * Sends the exit popup analytics events through the shared TrackReporter instance. Each call
 * builds a fresh empty TrackSpec and reports a fixed pair of event and action names.
 */
package com.bralerix.app.ui.exit

import com.bralerix.app.track.TrackSpec
import app.tracking.TrackReporter

object ExitTrackReporter {

    fun reportStayShow() {
        TrackReporter.instance.run {
            val spec = TrackSpec()
            report("stay_popup", "show", spec)
        }
    }

    fun reportStayMoreClick() {
        TrackReporter.instance.run {
            val spec = TrackSpec()
            report("stay_popup", "more_click", spec)
        }
    }

    fun reportThemesListMixShow() {
        TrackReporter.instance.run {
            val spec = TrackSpec()
            report("themes_list_mix", "show", spec)
        }
    }
}
