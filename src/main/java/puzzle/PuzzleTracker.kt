/*
 * Sends analytics events for the puzzle screens by passing each call to TrackReporter.reportEvent
 * with a fixed page name and action, along with the caller's TrackSpec. The three unlock-page
 * calls use "puzzle_unlock_page", and the other four use "puzzle_edit_page".
 */
package puzzle

import com.bralerix.app.track.TrackSpec
import app.tracking.TrackReporter

object PuzzleTracker {
    fun logUnlockPageShow(trackSpec: TrackSpec) {
        TrackReporter.reportEvent("puzzle_unlock_page", "show", trackSpec)
    }

    fun logUnlockApplyClick(trackSpec: TrackSpec) {
        TrackReporter.reportEvent("puzzle_unlock_page", "apply_click", trackSpec)
    }

    fun logUnlockPageApply(trackSpec: TrackSpec) {
        TrackReporter.reportEvent("puzzle_unlock_page", "apply", trackSpec)
    }

    fun logUnlock(trackSpec: TrackSpec) {
        TrackReporter.reportEvent("puzzle_edit_page", "unlock", trackSpec)
    }

    fun logShow(trackSpec: TrackSpec) {
        TrackReporter.reportEvent("puzzle_edit_page", "show", trackSpec)
    }

    fun logSaveClick(trackSpec: TrackSpec) {
        TrackReporter.reportEvent("puzzle_edit_page", "save_click", trackSpec)
    }

    fun logAddClick(trackSpec: TrackSpec) {
        TrackReporter.reportEvent("puzzle_edit_page", "add_click", trackSpec)
    }
}
