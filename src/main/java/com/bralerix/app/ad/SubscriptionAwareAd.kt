/*
 * View-based ad placement whose load interception, show and show-eligibility overrides all return
 * Subscribe2.isSubscribed(), read again on every call. What a true or false result does is decided
 * by ViewAdPlacement.
 */
package com.bralerix.app.ad

import android.app.Activity
import android.view.ViewGroup
import ad.placement.ViewAdPlacement
import ads.display.ShowParams
import app.ads.loader.LoadParams
import com.bralerix.app.ui.subscribe.Subscribe2
import ad.listener.AdListener2

abstract class SubscriptionAwareAd(oid: String) : ViewAdPlacement(oid) {
    override fun interceptLoad(
        activity: Activity,
        loadParams: LoadParams?,
        listener: AdListener2?
    ): Boolean {
        return Subscribe2.isSubscribed()
    }

    override fun doShow(
        viewGroup: ViewGroup,
        activity: Activity?,
        showParams: ShowParams?,
        loadParams: LoadParams?,
        listener: AdListener2?
    ): Boolean {
        return Subscribe2.isSubscribed()
    }

    override fun canShow(): Boolean {
        return Subscribe2.isSubscribed()
    }
}
