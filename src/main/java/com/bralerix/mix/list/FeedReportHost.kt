/*
 * Contract a feed host implements to supply its ad, report source and layout, and to receive
 * scroll-state changes.
 */
package com.bralerix.mix.list

import com.bralerix.app.ad.SubscriptionAwareAd

interface FeedReportHost {
    fun getFeedAd(): SubscriptionAwareAd?
    fun getReportSource(): String
    fun getReportLayout(): String
    fun onScrollStateChanged(newState: Int)
}
