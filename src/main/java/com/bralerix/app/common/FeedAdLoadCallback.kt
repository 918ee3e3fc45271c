/*
 * Per-position load listener: on success it passes its position to FeedAdViewModel.onAdLoaded, and
 * on failure it clears the view model's loading position.
 */
package com.bralerix.app.common

import ad.listener.AdListener2

class FeedAdLoadCallback(
    private val model: FeedAdViewModel,
    private val position: Int
) : AdListener2 {
    override fun onAdLoaded(oid: String) {
        super.onAdLoaded(oid)
        model.onAdLoaded(position)
    }

    override fun onAdFailed(oid: String, errorMsg: String) {
        super.onAdFailed(oid, errorMsg)
        model._loadingFeedAd.value = null
    }
}
