/*
 * Reports the sticker font page's show and resource click events, each tagged with the value of
 * TrackReporter.openType at the time of the call.
 */
package app.tracking

import com.bralerix.app.track.TrackSpec

object StickerFontTrack {

    fun trackStickerFontShow() {
        val spec = TrackSpec()
        spec.putExtra("open_type", TrackReporter.openType)
        TrackReporter.report("stickerfont_page", "show", spec)
    }

    fun trackStickerFontResourceClick(title: String?, key: String?) {
        val spec = TrackSpec()
        spec.putExtra("open_type", TrackReporter.openType)
        // Title and key go in as extras rather than spec fields, and a null one is left out.
        if (title != null) spec.putExtra("title", title)
        if (key != null) spec.putExtra("key", key)
        TrackReporter.report("stickerfont_page", "resource_click", spec)
    }
}
