/*
 * Shared base for the MAX ad view listeners in this package: every MaxAdViewAdListener callback
 * writes one debug log line prefixed with oid. Subclasses override only the callbacks they act on
 * and call super first to keep that line. The describe helpers in the private companion build each
 * message. Collapse and expand lines carry no ad details, while the others add
 * MaxHelper.describeAd or describeError output.
 */
package ads.max

import ad.converter.AdLogger
import app.ads.mediation.MaxHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

/**
 * oid is public so the companion helpers and subclasses such as the presenter's click listener can
 * read it.
 */
abstract class BaseAdListener(val oid: String) : MaxAdViewAdListener {

    override fun onAdClicked(ad: MaxAd) {
        AdLogger.logDebug { describeClick(this, ad) }
    }

    override fun onAdCollapsed(ad: MaxAd) {
        AdLogger.logDebug { describeCollapse(this) }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        AdLogger.logDebug { describeDisplayFailed(this, ad, error) }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AdLogger.logDebug { describeDisplayed(this, ad) }
    }

    override fun onAdExpanded(ad: MaxAd) {
        AdLogger.logDebug { describeExpand(this) }
    }

    override fun onAdHidden(ad: MaxAd) {
        AdLogger.logDebug { describeHidden(this, ad) }
    }

    /**
     * A failed load has no MaxAd, so the message shows the ad unit id next to the error.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        AdLogger.logDebug { describeLoadFailed(this, adUnitId, error) }
    }

    override fun onAdLoaded(ad: MaxAd) {
        AdLogger.logDebug { describeLoaded(this, ad) }
    }

    /**
     * Each helper takes the listener explicitly because companion members cannot reach instance
     * state on their own.
     */
    private companion object {

        private fun describeClick(base: BaseAdListener, ad: MaxAd): String {
            return "${base.oid} Max, onAdClicked, ${MaxHelper.describeAd(ad)}"
        }

        private fun describeCollapse(base: BaseAdListener): String {
            return "${base.oid} Max, onAdCollapsed"
        }

        private fun describeDisplayFailed(
            base: BaseAdListener,
            ad: MaxAd,
            error: MaxError,
        ): String {
            return "${base.oid} Max, onAdDisplayFailed, ${MaxHelper.describeAd(ad)}, ${MaxHelper.describeError(error)}"
        }

        private fun describeDisplayed(base: BaseAdListener, ad: MaxAd): String {
            return "${base.oid} Max, onAdDisplayed, ${MaxHelper.describeAd(ad)}"
        }

        private fun describeExpand(base: BaseAdListener): String {
            return "${base.oid} Max, onAdExpanded"
        }

        private fun describeHidden(base: BaseAdListener, ad: MaxAd): String {
            return "${base.oid} Max, onAdHidden, ${MaxHelper.describeAd(ad)}"
        }

        private fun describeLoadFailed(
            base: BaseAdListener,
            adUnitId: String,
            error: MaxError,
        ): String {
            return "${base.oid} Max, onAdLoadFailed, $adUnitId, ${MaxHelper.describeError(error)}"
        }

        private fun describeLoaded(base: BaseAdListener, ad: MaxAd): String {
            return "${base.oid} Max, onAdLoaded, ${MaxHelper.describeAd(ad)}"
        }
    }
}
