/*
 * Implements every MaxAdListener callback by only writing a debug log line tagged with the oid, so
 * subclasses override just the events they act on and call super to keep the log.
 */
package ads.appopen

import ad.converter.AdLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import app.ads.mediation.MaxHelper

abstract class AdListenerBase(private val oid: String) : MaxAdListener {
    /**
     * Exposes the private oid to subclasses, such as the anonymous listener in AppOpenLoader,
     * which passes it on to the presenter it builds.
     */
    fun getOid() = oid

    override fun onAdLoaded(ad: MaxAd) {
        AdLogger.logDebug { "$oid Max, onAdLoaded" }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        AdLogger.logDebug { "$oid Max, onAdLoadFailed, ${MaxHelper.describeError(error)}" }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AdLogger.logDebug { "$oid Max, onAdDisplayed" }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        AdLogger.logDebug { "$oid Max, onAdDisplayFailed, ${MaxHelper.describeError(error)}" }
    }

    override fun onAdHidden(ad: MaxAd) {
        AdLogger.logDebug { "$oid Max, onAdHidden" }
    }

    override fun onAdClicked(ad: MaxAd) {
        AdLogger.logDebug { "$oid Max, onAdClicked" }
    }

}
