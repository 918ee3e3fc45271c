/*
 * Wraps a loaded rewarded interstitial ad so it can be shown through FullscreenAd while its events
 * and revenue are reported. show installs a RewardedInterstitialCallback and a paid-event
 * listener, then starts the ad. Paid events report revenue, and for compare-load units they store
 * it under the unit's revenue key, which getRevenue later reads back.
 */
package ad.reward

import ad.listener.AdCallback
import ads.admob.AdMobManager
import ads.display.ShowParams
import adutils.valueInUnits
import android.app.Activity
import app.ads.FullscreenAd
import app.report.AdmobReport
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.kk.valtara.config.AdUnit

class RewardedInterstitialWrapper(
    private val ad: RewardedInterstitialAd,
    oid: String,
    adUnit: AdUnit
) : FullscreenAd(ad, oid, adUnit) {

    override fun getRevenue(): Double {
        // Falls back to the unit's defaultRevenue until a paid event has stored a value under this
        // key; this class stores one only for compare-load units.
        return getPreferencesDouble(AdMobManager.getRevenueId(adUnit), adUnit.defaultRevenue)
    }

    override fun show(activity: Activity, params: ShowParams?, listener: AdCallback) {
        // The unit id and network name are captured once here and shared by the callback, the paid
        // listener and the reward handler, so every report from one show carries the same values.
        val actualParams = resolveConfig(params)
        val adUnitId = ad.adUnitId
        val networkName = AdMobManager.getMediationAdapterName(ad.responseInfo)
        // Both listeners are set before ad.show so events raised during the show reach them.
        ad.fullScreenContentCallback = RewardedInterstitialCallback(
            listener,
            actualParams,
            this,
            adUnitId,
            networkName
        )
        ad.onPaidEventListener =
            OnPaidEventListener { adValue: AdValue ->
                val revenue = valueInUnits(adValue)
                // Revenue is derived from adValue by valueInUnits and reported with the resolved
                // params, while the raw AdValue goes into the report below.
                reportRevenue(revenue, actualParams)
                AdmobReport(
                    getEffectiveOid(),
                    getAdType(),
                    adUnitId,
                    networkName,
                    adValue
                ).let { AdMobManager.onReportShown(it) }

                // Remember the last paid revenue for the compare-load strategy
                if (adUnit.isCompareLoadStrategy) {
                    putPreferencesDouble(AdMobManager.getRevenueId(adUnit), revenue)
                }
            }
        // The trailing lambda runs when the user earns the reward: the app is told first, then a
        // report without an AdValue goes to AdMobManager.
        ad.show(activity) {
            listener.onRewarded()
            AdmobReport(
                getEffectiveOid(),
                getAdType(),
                adUnitId,
                networkName,
                null
            ).let { AdMobManager.onReportClicked(it) }
        }
    }

    /**
     * This number is the ad type placed in every AdmobReport built for this wrapper and its
     * callback.
     */
    fun getAdType(): Int = 3
}
