/*
 * Reports letter detail page events by passing the caller's TrackSpec with a fixed page name and
 * one action per method; no state is kept.
 */
package app.tracking

import com.bralerix.app.track.TrackSpec

object LetterDetailTrack {
    fun trackApply(track: TrackSpec) {
        TrackReporter.report("letter_detail_page", "apply", track)
    }

    fun trackApplyClick(track: TrackSpec) {
        TrackReporter.report("letter_detail_page", "apply_click", track)
    }

    fun trackCloseClick(track: TrackSpec) {
        TrackReporter.report("letter_detail_page", "close_click", track)
    }

    fun trackShareClick(track: TrackSpec) {
        TrackReporter.report("letter_detail_page", "share_click", track)
    }

    fun trackShow(track: TrackSpec) {
        TrackReporter.report("letter_detail_page", "show", track)
    }

    fun trackUnlockClick(track: TrackSpec) {
        TrackReporter.report("letter_detail_page", "unlock_click", track)
    }

    fun trackUnlock(track: TrackSpec) {
        TrackReporter.report("letter_detail_page", "unlock", track)
    }

    /**
     * Unlike the other methods, the page name here comes from the caller, so the layout string
     * becomes the reported page.
     */
    fun trackLayoutShow(layout: String, track: TrackSpec) {
        TrackReporter.report(layout, "show", track)
    }
}
