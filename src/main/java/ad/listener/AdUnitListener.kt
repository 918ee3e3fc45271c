package ad.listener

import ads.display.ShowParams
import app.ads.Ad
import com.kk.valtara.config.AdUnit

/**
 * Listener of the single ad units (one network request each) that an ad cache starts. The loaders and
 * displayers report through the short names (onLoaded, onLoadFailed, onShown, notify*, ...); each passes
 * the event on to the onAd* / onUnit* names the caches override. Every method does nothing unless
 * overridden.
 */
interface AdUnitListener {

    fun onLoadStart(oid: String, adUnit: AdUnit) {
        onAdLoadStart(oid, adUnit)
    }

    fun onLoaded(ad: Ad) {
        onAdLoaded(ad)
    }

    /**
     * A load failure reaches three hooks, each with the same arguments; overriding more than one
     * of them handles the failure that many times.
     */
    fun onLoadFailed(oid: String, adUnit: AdUnit, errorCode: Int, errorMsg: String) {
        onUnitLoadFailed(oid, adUnit, errorCode, errorMsg)
        onAdLoadFailed(oid, adUnit, errorCode, errorMsg)
        onAdFailed(oid, adUnit, errorCode, errorMsg)
    }

    /**
     * This overload reaches only onAdOpened, not onAdLoaded(ad), and it drops showParams.
     */
    fun onLoaded(oid: String, adUnit: AdUnit, showParams: ShowParams?) {
        onAdOpened(oid, adUnit)
    }

    /**
     * Both onAdShown overloads and onAdImpression fire for one show, so overriding several of them
     * counts that show more than once.
     */
    fun onShown(oid: String, adUnit: AdUnit, showParams: ShowParams?) {
        onAdShown(oid, adUnit, showParams)
        onAdShown(oid, adUnit)
        onAdImpression(oid, adUnit)
    }

    /**
     * These three hooks all carry showParams; none of the hooks of onLoadFailed is reached from
     * here.
     */
    fun onFailed(oid: String, adUnit: AdUnit, errorCode: Int, errorMsg: String, showParams: ShowParams?) {
        onAdFailed(oid, adUnit, errorCode, errorMsg, showParams)
        onAdShowFailed(oid, adUnit, errorCode, errorMsg, showParams)
        onAdError(oid, adUnit, errorCode, errorMsg, showParams)
    }

    fun onClicked(oid: String, adUnit: AdUnit) {
        onAdClicked(oid, adUnit)
    }

    /**
     * onAdDismissed always gets null showParams from this path.
     */
    fun onClosed(oid: String, adUnit: AdUnit) {
        onAdClosed(oid, adUnit)
        onAdDismissed(oid, adUnit, null)
    }

    /**
     * showParams is dropped on the way to onAdLoadStart.
     */
    fun notifyLoadStarted(oid: String, adUnit: AdUnit, showParams: ShowParams?) {
        onLoadStart(oid, adUnit)
    }

    fun notifyLoaded(oid: String, adUnit: AdUnit, showParams: ShowParams?) {
        onLoaded(oid, adUnit, showParams)
    }

    /**
     * A failed load reported here arrives at the show-failure hooks, not at onUnitLoadFailed or
     * onAdLoadFailed.
     */
    fun notifyLoadFailed(oid: String, adUnit: AdUnit, errorCode: Int, errorMsg: String, showParams: ShowParams?) {
        onFailed(oid, adUnit, errorCode, errorMsg, showParams)
    }

    fun notifyClicked(oid: String, adUnit: AdUnit) {
        onClicked(oid, adUnit)
    }

    /**
     * Forwards to no hook.
     */
    fun notifyStateChanged(oid: String, adUnit: AdUnit) {}

    fun onAdLoadStart(oid: String?, adUnit: AdUnit?) {}
    fun onAdLoaded(ad: Ad) {}
    fun onUnitLoadFailed(oid: String, adUnit: AdUnit, errorCode: Int, errorMsg: String) {}
    fun onAdLoadFailed(oid: String, adUnit: AdUnit, errorCode: Int, errorMsg: String) {}
    fun onAdFailed(oid: String, adUnit: AdUnit, errorCode: Int, errorMsg: String) {}
    fun onAdFailed(oid: String, unit: AdUnit, errorCode: Int, errorMsg: String, showParams: ShowParams?) {}
    fun onAdShowFailed(oid: String, adUnit: AdUnit, errorCode: Int, errorMsg: String, showParams: ShowParams?) {}
    fun onAdError(oid: String, adUnit: AdUnit, errorCode: Int, errorMsg: String, placement: ShowParams?) {}
    fun onAdShown(oid: String, adUnit: AdUnit) {}
    fun onAdShown(oid: String, adUnit: AdUnit, showParams: ShowParams?) {}
    fun onAdImpression(oid: String, adUnit: AdUnit) {}
    fun onAdOpened(oid: String, adUnit: AdUnit) {}
    fun onAdClicked(oid: String, unit: AdUnit) {}
    fun onAdClosed(oid: String, unit: AdUnit) {}
    fun onAdDismissed(oid: String, adUnit: AdUnit, showParams: ShowParams?) {}
    /**
     * No method of this interface calls this hook or the ones after it, so they run only if a
     * caller invokes them directly.
     */
    fun onAdSkipped(oid: String, adUnit: AdUnit, showParams: ShowParams?) {}
    fun onAdExpired(oid: String, adUnit: AdUnit) {}
    fun onAdDisplayed(oid: String, adUnit: AdUnit, showParams: ShowParams?) {}
    fun onAdDestroyed(oid: String?, adUnit: AdUnit?) {}
    fun onRewarded(oid: String, adUnit: AdUnit) {}
    fun onAdCompleted(oid: String, adUnit: AdUnit, placement: ShowParams?) {}
}
