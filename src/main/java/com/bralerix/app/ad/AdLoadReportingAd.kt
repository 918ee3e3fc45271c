/*
 * Reward-ad listener that lets the base class handle an ad being shown, then logs a reward-show
 * analytics event.
 */
package com.bralerix.app.ad

import app.analytics2.AnalyticsEvents
import com.kk.valtara.ext.util.RewardAdListener

open class AdLoadReportingAd : RewardAdListener() {
    private fun reportAdLoad() {
        AnalyticsEvents.trackRewardShow()
    }

    override fun onAdShown(oid: String) {
        super.onAdShown(oid)
        reportAdLoad()
    }
}
