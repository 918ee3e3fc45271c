/*
 * Defines the host callbacks for ad event, revenue, purchase, impression and click reporting.
 * FirebaseTracker uses getExtras and getConfig from it.
 */
package ads.analytics

import ad.info.AdAdapter
import ad.info.AdInfo
import android.content.Context
import android.os.Bundle
import java.util.Currency

interface ValtaRaTracker {
    fun getContext(): Context
    /**
     * Defaults to null when an implementation supplies no adapter.
     */
    fun getTrackerAdapter(): AdAdapter? {
        return null
    }

    fun logEventReport(eventName: String, bundle: Bundle?, adInfo: AdInfo?)

    fun logAdRevenue(adInfo: AdInfo?, valueToSum: Double, numLoadedAdsInTier: Int)

    fun logPurchase(
        price: Double,
        bundle: Bundle?,
        adInfo: AdInfo?,
        currency: Currency
    )

    fun logImpressionEvent(eventName: String, bundle: Bundle?, adInfo: AdInfo?)

    fun logAdClick(eventName: String, bundle: Bundle?, adInfo: AdInfo?)

    /**
     * FirebaseTracker merges this into every event it sends, overriding keys with the same name.
     */
    fun getExtras(): Bundle

    /**
     * FirebaseTracker reads "valtara_tracker_mode" and "valtara_tracker_config" here. Null mode
     * means disabled.
     */
    fun getConfig(key: String): String?
}
