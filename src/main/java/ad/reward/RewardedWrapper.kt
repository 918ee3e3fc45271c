/*
 * Wraps a loaded rewarded ad so it can be shown through FullscreenAd while its events and revenue
 * are reported. show installs a RewardedCallback and a paid-event listener, then starts the ad
 * with a reward handler. For compare-load units, paid events also store revenue under the unit's
 * revenue key, and getRevenue reads that key back.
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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.kk.valtara.config.AdUnit

class RewardedWrapper(
    private val ad: RewardedAd,
    oid: String,
    adUnit: AdUnit
) : FullscreenAd(ad, oid, adUnit) {

    override fun getRevenue(): Double {
        // Returns the unit's defaultRevenue until a value has been stored under this key; this
        // class stores one only for compare-load units.
        return getPreferencesDouble(AdMobManager.getRevenueId(adUnit), adUnit.defaultRevenue)
    }

    override fun show(activity: Activity, params: ShowParams?, listener: AdCallback) {
        // The unit id and network name are read once here and shared by every report from this
        // show.
        val actualParams = resolveConfig(params)
        val adUnitId = ad.adUnitId
        val networkName = AdMobManager.getMediationAdapterName(ad.responseInfo)
        ad.fullScreenContentCallback = RewardedCallback(
            listener,
            actualParams,
            this,
            adUnitId,
            networkName
        )
        // The listener is set before ad.show so paid events raised during the show reach it;
        // valueInUnits turns adValue into the reported revenue.
        ad.onPaidEventListener = OnPaidEventListener { adValue: AdValue ->
            val revenue = valueInUnits(adValue)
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
        // The lambda runs when the user earns the reward: the app is told first, then a report
        // without an AdValue goes to AdMobManager.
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
     * This number is the ad type put into every AdmobReport for this wrapper and its callback.
     */
    fun getAdType(): Int = 1
}
