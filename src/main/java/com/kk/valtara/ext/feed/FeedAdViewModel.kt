package com.kk.valtara.ext.feed

import android.app.Activity
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ad.converter.isActivityGone
import ad.placement.ViewAdPlacement
import app.ads.BannerAd
import app.ads.loader.LoadParams
import ad.listener.AdListener2
import kotlin.Pair as Pair2
import java.util.LinkedList

/**
 * An abstract ViewModel for managing the loading of feed ads.
 *
 * This class handles the logic for queuing, loading, and providing feed ads to the UI.
 */
abstract class FeedAdViewModel : ViewModel() {

    /**
     * Filled on the first load that needs it and then reused, so later changes to feedAdLoadParams
     * are not picked up.
     */
    private var loadParams: LoadParams? = null

    // Queue of positions that require a feed ad.
    private val pendingFeedAdList: LinkedList<Int> = LinkedList()

    private val _loadingFeedAd = MutableLiveData<Int?>()
    val loadingFeedAd: LiveData<Int?> = _loadingFeedAd

    private val _feedAdLoaded = MutableLiveData<Pair2<Int, BannerAd>>()
    val feedAdLoaded: LiveData<Pair2<Int, BannerAd>> = _feedAdLoaded

    /**
     * Abstract property to be implemented by subclasses, providing the ad placement for loading feed ads.
     */
    protected abstract val feedAd: ViewAdPlacement?

    /**
     * Abstract property to be implemented by subclasses, providing a Handler for posting tasks.
     */
    protected abstract val handler: Handler?

    protected open val feedAdLoadParams: LoadParams?
        get() = null

    /**
     * Abstract method for subclasses to implement their own request interception logic.
     * @param position The position for which the ad is requested.
     * @return `true` if the request should be blocked, `false` otherwise.
     */
    protected abstract fun interceptAdRequest(position: Int): Boolean

    /**
     * The placement reports loads without a position, so every successful load is given to the
     * head of the queue.
     */
    private val adListener = object : AdListener2 {
        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            // A feed ad has been successfully loaded.
            if (pendingFeedAdList.isNotEmpty()) {
                // The oldest pending position gets the ad; later positions wait for further loads.
                pendingFeedAdList.peekFirst()?.let { this@FeedAdViewModel.onAdLoaded(it) }
            }
        }

        override fun onAdLoadFailed(oid: String, errorMsg: String?) {
            super.onAdLoadFailed(oid, errorMsg)
            // The failed position stays in the queue and is served by the next successful load.
            _loadingFeedAd.value = null
            // A feed ad failed to load.
        }
    }

    /**
     * Runs while the base class is being built, so feedAd must not depend on subclass fields set
     * later, or no listener is added.
     */
    init {
        feedAd?.addListener(adListener)
    }

    private fun handleAdRequest() {
        // The feed ad is currently loading.
        _loadingFeedAd.value = pendingFeedAdList.peekFirst()
    }

    private fun onAdLoaded(position: Int) {
        // With no cached ad the position stays queued, but the loading state is still refreshed.
        feedAd?.takeCachedAd()?.let { ad ->
            pendingFeedAdList.remove(position)
            _feedAdLoaded.value = Pair2(position, ad)
        }

        handleAdRequest()
    }

    /**
     * Blocked requests leave the queue untouched, and a position already queued is not added
     * twice.
     */
    fun enqueueAdRequest(position: Int) {
        if (feedAd == null || interceptAdRequest(position)) {
            return
        }

        if (!pendingFeedAdList.contains(position)) {
            pendingFeedAdList.offerLast(position)
        }

        handleAdRequest()
    }

    /**
     * Initiates a request to load a feed ad for a specific position.
     *
     * @param activity The activity context.
     * @param position The position in the list where the ad should be placed.
     */
    fun loadAd(activity: Activity, position: Int) {
        // With no handler nothing is loaded; the activity check runs later, when the posted task
        // executes.
        handler?.post {
            if (activity.isActivityGone()) return@post

            // A ready ad is handed out at once instead of starting another load.
            if (feedAd?.isLoaded() == true) {
                onAdLoaded(position)
            } else {
                if (loadParams == null) {
                    loadParams = feedAdLoadParams
                }
                feedAd?.loadAd(activity, loadParams)
            }
        }
    }

    /**
     * Detach so the placement stops calling into this cleared ViewModel.
     */
    override fun onCleared() {
        feedAd?.removeListener(adListener)
        super.onCleared()
    }

    companion object {
        private const val TAG = "FeedAdViewModel"
    }
}
