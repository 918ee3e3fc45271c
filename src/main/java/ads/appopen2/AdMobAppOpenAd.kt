/*
 * Wraps a loaded app-open ad so it can be shown through the FullscreenAd contract, sending its
 * full-screen events to an AdCallback. show first resolves the show parameters, then attaches a
 * FullScreenCallback and a paid-event listener, and only then calls ad.show, so both are in place
 * for the events of that show. Each paid event reports revenue and hands an AdmobReport to
 * AdMobManager. When the unit uses the compare-load strategy, the paid value is also stored in
 * preferences under the key that getRevenue reads.
 */
package ads.appopen2

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.kk.valtara.config.AdUnit
import app.ads.FullscreenAd
import ads.admob.AdMobManager
import ads.display.ShowParams
import app.report.AdmobReport
import ad.listener.AdCallback
import adutils.describeAdError
import adutils.valueInUnits

class AdMobAppOpenAd(private val ad: AppOpenAd, oid: String, adUnit: AdUnit) : FullscreenAd(ad, oid, adUnit) {
    /**
     * Maps each SDK full-screen event to the matching AdCallback method, always passing the params
     * that show resolved for this show.
     */
    class FullScreenCallback(
        private val callback: AdCallback,
        private val showParams: ShowParams,
        private val ad: AdMobAppOpenAd,
        private val networkName: String?
    ) : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            callback.onClicked()
            // Unlike the paid-event report in show, this one is built with adValue null and goes
            // to onReportLoaded.
            val report = AdmobReport(
                oid = ad.oid,
                adFormat = ad.adFormat,
                adUnitId = ad.ad.adUnitId,
                networkName = networkName,
                adValue = null
            )
            AdMobManager.onReportLoaded(report)
        }

        override fun onAdDismissedFullScreenContent() {
            callback.onDismissed(showParams)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Forwards the SDK error code together with the readable text from describeAdError.
            callback.onShowFailed(adError.code, describeAdError(adError), showParams)
        }

        override fun onAdShowedFullScreenContent() {
            callback.onShown(showParams)
        }
    }

    val adFormat: Int get() = 2

    /**
     * Reads the value stored under this unit's revenue id, with adUnit.defaultRevenue passed as
     * the fallback.
     */
    override fun getRevenue(): Double = getPreferencesDouble(AdMobManager.getRevenueId(adUnit), adUnit.defaultRevenue)

    override fun show(activity: Activity, showParams: ShowParams?, callback: AdCallback) {
        val params = resolveConfig(showParams)
        // The adapter name is read once here and shared by the click report and the paid report.
        val networkName = AdMobManager.getMediationAdapterName(ad.responseInfo)
        ad.fullScreenContentCallback = FullScreenCallback(callback, params, this, networkName)
        ad.setOnPaidEventListener { adValue ->
            reportRevenue(valueInUnits(adValue), params)
            val report = AdmobReport(
                oid = oid,
                adFormat = adFormat,
                adUnitId = ad.adUnitId,
                networkName = networkName,
                adValue = adValue
            )
            AdMobManager.onReportShown(report)
            // Only under the compare-load strategy is the paid value saved, under the same revenue
            // id that getRevenue reads.
            if (adUnit.isCompareLoadStrategy) {
                putPreferencesDouble(AdMobManager.getRevenueId(adUnit), valueInUnits(adValue))
            }
        }
        ad.show(activity)
    }
}
