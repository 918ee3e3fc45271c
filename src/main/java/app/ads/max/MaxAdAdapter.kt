/*
 * Forwards ad events to an AdUnitListener. show and inflateAd pass a fullscreen or banner ad this
 * adapter as its callback, and each load, display, click, reward and hide callback is relayed with
 * the adapter's fixed oid and adUnit. A companion set, shared by every instance, records which ad
 * unit values have finished loading and is cleared when a new load starts.
 */
package app.ads.max

import ad.listener.AdCallback
import ads.listener.AdEventListener
import ad.listener.AdUnitListener
import android.app.Activity
import android.view.ViewGroup
import androidx.collection.ArraySet
import ads.display.AdDisplayer
import ads.display.ShowParams
import app.ads.BannerAd
import app.ads.FullscreenAd
import com.kk.valtara.config.AdUnit

class MaxAdAdapter(
    private val oid: String,
    private val adUnit: AdUnit,
    private val adUnitListener: AdUnitListener
) : AdDisplayer, AdCallback, AdEventListener {

    companion object {
        /**
         * Keyed by AdUnit.value, so two adapters for the same unit share one entry, and a repeated
         * markShown changes nothing.
         */
        private val shownIds = ArraySet<String>()

        fun markShown(id: String) = shownIds.add(id)
        fun wasShown(id: String) = shownIds.contains(id)
        fun clearShown(id: String) = shownIds.remove(id)
    }

    override fun show(
        activity: Activity,
        ad: FullscreenAd,
        params: ShowParams?
    ): Boolean {
        ad.show(activity, params, this)
        // Returns true without looking at any outcome of ad.show.
        return true
    }

    override fun inflateAd(
        viewGroup: ViewGroup,
        ad: BannerAd,
        params: ShowParams?
    ): BannerAd {
        ad.render(viewGroup, params, this)
        adUnitListener.notifyLoaded(oid, adUnit, params)
        return ad
    }

    override fun onAdLoadStarted(params: ShowParams) {
        // Clearing first keeps wasShown false for this unit until onAdLoaded runs.
        clearShown(adUnit.value)
        adUnitListener.notifyLoadStarted(oid, adUnit, params)
    }

    override fun onAdLoaded(params: ShowParams?) {
        markShown(adUnit.value)
        adUnitListener.notifyLoaded(oid, adUnit, params)
    }

    override fun onAdLoadFailed(
        errorCode: Int,
        errorMsg: String,
        params: ShowParams?
    ) {
        adUnitListener.notifyLoadFailed(oid, adUnit, errorCode, errorMsg, params)
    }

    override fun onAdDisplayed() {
        // Display and hide send the same state-change notification, so this call alone does not
        // tell the listener which one happened.
        adUnitListener.notifyStateChanged(oid, adUnit)
    }

    override fun onRewarded() {
        adUnitListener.onRewarded(oid, adUnit)
    }

    override fun onAdClicked() {
        adUnitListener.notifyClicked(oid, adUnit)
    }

    override fun onAdHidden() {
        adUnitListener.notifyStateChanged(oid, adUnit)
    }
}
