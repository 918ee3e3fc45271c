/*
 * Placement built on InterstitialAdLoader whose load interception and show check both return
 * Subscribe2.isSubscribed(), evaluated at call time. It is open so subclasses can extend it.
 */
package com.bralerix.app.ad

import android.app.Activity
import ad.placement.InterstitialAdLoader
import ads.display.ShowParams
import app.ads.loader.LoadParams
import com.bralerix.app.ui.subscribe.Subscribe2
import ad.listener.AdListener2

open class SubscriptionAwareRewardedAd(oid: String) : InterstitialAdLoader(oid) {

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
