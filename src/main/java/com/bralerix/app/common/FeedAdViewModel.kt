/*
 * Queues list positions that want a feed ad and serves them one at a time. loadingFeedAd holds the
 * position now in progress, and each success publishes (position, ad) through feedAdLoaded before
 * moving on to the next queued position. loadAd either reuses an already loaded ad or starts a
 * load whose FeedAdLoadCallback reports back here. A failure clears loadingFeedAd without
 * advancing the queue, so waiting positions resume on the next enqueueAdRequest.
 */
package com.bralerix.app.common

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ads.BannerAd
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ui.subscribe.Subscribe2
import java.util.LinkedList

abstract class FeedAdViewModel : ViewModel() {
    private val pendingFeedAdList = LinkedList<Int>()

    internal val _loadingFeedAd = MutableLiveData<Int?>()
    val loadingFeedAd: LiveData<Int?> = _loadingFeedAd

    private val _feedAdLoaded = MutableLiveData<Pair<Int, BannerAd>>()
    val feedAdLoaded: LiveData<Pair<Int, BannerAd>> = _feedAdLoaded

    protected abstract val feedAd: SubscriptionAwareAd?

    private fun handleAdRequest() {
        // pollFirst returns null on an empty queue, which sets loadingFeedAd to null and lets the
        // next enqueueAdRequest start the chain again.
        val position = pendingFeedAdList.pollFirst()
        _loadingFeedAd.value = position
    }

    internal fun onAdLoaded(position: Int) {
        // If no cached ad can be taken, nothing is published, but the queue still advances.
        feedAd?.takeCachedAd()?.let { ad ->
            _feedAdLoaded.value = position to ad
        }
        handleAdRequest()
    }

    fun enqueueAdRequest(position: Int) {
        if (Subscribe2.isSubscribed()) return
        feedAd ?: return
        // Duplicates are checked only against queued positions, because the position currently
        // loading has already been polled out.
        if (!pendingFeedAdList.contains(position)) {
            pendingFeedAdList.offerLast(position)
        }
        // Starts a request only when nothing is loading. For example, enqueuing 3 and then 7 makes
        // 3 the loading position while 7 waits for onAdLoaded.
        if (_loadingFeedAd.value == null && !pendingFeedAdList.isEmpty()) {
            handleAdRequest()
        }
    }

    fun loadAd(activity: Activity, position: Int) {
        // The main executor keeps the LiveData value setters, which must run on the main thread,
        // on that thread.
        val executor = ContextCompat.getMainExecutor(activity)
        executor.execute {
            if (activity.isFinishing) return@execute
            if (feedAd?.isLoaded() == true) {
                onAdLoaded(position)
                return@execute
            }
            feedAd?.loadAdWithCallback(activity, listener = FeedAdLoadCallback(this, position))
        }
    }
}
