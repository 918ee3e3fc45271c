/*
 * Activity-based ad placement that answers both the load interception and the show check with
 * Subscribe2.isSubscribed(), so the subscription state at call time decides each result. It is
 * open so subclasses can extend it.
 */
package com.bralerix.app.ad

import android.app.Activity
import ad.placement.ActivityAdPlacement
import ads.display.ShowParams
import app.ads.loader.LoadParams
import com.bralerix.app.ui.subscribe.Subscribe2
import ad.listener.AdListener2

open class SubscriptionAwareInterstitialAd(oid: String) : ActivityAdPlacement(oid) {

    override fun interceptLoad(
        activity: Activity,
        loadParams: LoadParams?,
        listener: AdListener2?
    ): Boolean {
        return Subscribe2.isSubscribed()
    }

    override fun checkCanShow(
        activity: Activity,
        showParams: ShowParams?,
        listener: AdListener2?
    ): Boolean {
        return Subscribe2.isSubscribed()
    }
}
