/*
 * Reports voucher page events to TrackReporter, always under the page name "coupon_page". The
 * three popup methods each send a new empty TrackSpec. The other methods forward the spec the
 * caller built.
 */
package com.bralerix.app.main.voucher

import app.tracking.TrackReporter
import com.bralerix.app.track.TrackSpec

object VoucherTracker {
    fun trackPopupEnter() {
        TrackReporter.report("coupon_page", "popup_enter", TrackSpec())
    }

    fun trackPopupExit() {
        TrackReporter.report("coupon_page", "popup_exit", TrackSpec())
    }

    fun trackPopupShow() {
        TrackReporter.report("coupon_page", "popup_show", TrackSpec())
    }

    /**
     * The caller fills in any page fields, and the spec is handed to TrackReporter as is with the
     * "show" event.
     */
    fun trackShow(spec: TrackSpec) {
        TrackReporter.report("coupon_page", "show", spec)
    }

    fun trackRewardShow(spec: TrackSpec) {
        TrackReporter.report("coupon_page", "reward_show", spec)
    }

    fun trackRewardGet(spec: TrackSpec) {
        TrackReporter.report("coupon_page", "reward_get", spec)
    }

    fun trackResourceClick(spec: TrackSpec) {
        TrackReporter.report("coupon_page", "resource_click", spec)
    }

    fun trackResourceUnlock(spec: TrackSpec) {
        TrackReporter.report("coupon_page", "resource_unlock", spec)
    }
}
