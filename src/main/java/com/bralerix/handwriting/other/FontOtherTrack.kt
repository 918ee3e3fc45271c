/*
 * Builds TrackSpec objects and reports font detail and unlock events through TrackReporter. Each
 * report method copies the caller's spec into a new TrackSpec with TrackSpecUtils.copyFrom and
 * adds its extras to that copy. It then reports under a fixed page name, or a layout the caller
 * gives, with an event name such as "apply", "unlock" or "show". Apply and unlock events set
 * cost_cnt from the unlock type, while the popup event uses the ad count it is given.
 */
package com.bralerix.handwriting.other

import com.bralerix.app.track.TrackSpec
import app.tracking.TrackReporter
import app.tracking.TrackSpecUtils
import app.tracking.UnlockType

object FontOtherTrack {

    /**
     * Used as the type of every base spec; nothing here changes it.
     */
    private var fileType = "ttf"
    private var pageSource = ""

    /**
     * Gives the default fields for a ttf resource with the "vip_ad" unlock list.
     */
    fun createBaseTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            type = fileType
            tp = "0"
            target = "0"
            unlockList = "vip_ad"
        }
    }

    fun createTrackSpec(pageName: String, source: String = ""): TrackSpec {
        return TrackSpec().apply {
            this@apply.pageName = pageName
            // The source is added only when it is non-empty; the default "" leaves just the page
            // name set.
            if (source.isNotEmpty()) {
                TrackSpecUtils.putSource(this, source)
            }
        }
    }

    fun trackApply(trackSpec: TrackSpec, unlockType: UnlockType) {
        val spec = TrackSpec()
        TrackSpecUtils.copyFrom(spec, trackSpec)
        spec
            .putExtra("unlock_list", "vip_ad")
            .putExtra("unlock_type", unlockType.typeName)
        // A VIP unlock costs "0"; any other unlock type is recorded as "1".
        spec.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")
        TrackReporter.report("rs_detail_page", "apply", spec)
    }

    fun trackApplyClick(trackSpec: TrackSpec, layout: String, unlockType: UnlockType) {
        val spec = TrackSpec()
        TrackSpecUtils.copyFrom(spec, trackSpec)
        spec
            .putExtra("unlock_list", "vip_ad")
            .putExtra("unlock_type", unlockType.typeName)
        spec.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")
        // Reported under the layout the caller passes instead of "rs_detail_page".
        TrackReporter.report(layout, "apply_click", spec)
    }

    fun trackUnlockClick(trackSpec: TrackSpec) {
        val spec = TrackSpec()
        TrackSpecUtils.copyFrom(spec, trackSpec)
        TrackReporter.report("rs_detail_page", "unlock_click", spec)
    }

    /**
     * Here cost_cnt is the given ad count as text, so 3 becomes "3", whatever the unlock type is.
     */
    fun trackUnlockPopupClick(trackSpec: TrackSpec, adCount: Int, unlockType: UnlockType) {
        val spec = TrackSpec()
        TrackSpecUtils.copyFrom(spec, trackSpec)
        spec
            .putExtra("unlock_list", "vip_ad")
            .putExtra("cost_cnt", adCount.toString())
            .putExtra("unlock_type", unlockType.typeName)
        TrackReporter.report("rs_unlock_popup", "unlock_click", spec)
    }

    fun trackShow(trackSpec: TrackSpec) {
        val spec = TrackSpec()
        TrackSpecUtils.copyFrom(spec, trackSpec)
        TrackReporter.report("rs_detail_page", "show", spec)
    }

    /**
     * Adds the same extras as trackApply but under the "unlock" event.
     */
    fun trackUnlock(trackSpec: TrackSpec, unlockType: UnlockType) {
        val spec = TrackSpec()
        TrackSpecUtils.copyFrom(spec, trackSpec)
        spec
            .putExtra("unlock_list", "vip_ad")
            .putExtra("unlock_type", unlockType.typeName)
        spec.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")
        TrackReporter.report("rs_detail_page", "unlock", spec)
    }
}
