/*
 * Shows a loaded MAX app open ad and relays its events to an AdCallback. show puts a ShowListener
 * and a revenue listener on the ad object, then displays the ad if it is ready. Display, hide,
 * click and display-failure events go to the callback, and clicks and paid impressions also build
 * MaxAdReport records for MaxAdManager.
 */
package ads.appopen

import android.app.Activity
import ads.display.ShowParams
import ads.report.MaxAdReport
import app.ads.FullscreenAd
import app.ads.max.MaxAdManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.kk.valtara.config.AdUnit
import ad.listener.AdCallback
import app.ads.mediation.MaxHelper

class MaxAppOpenPresenter(private val appOpenAd: MaxAppOpenAd, oid: String, adUnit: AdUnit)
    : FullscreenAd(appOpenAd, oid, adUnit){

    /**
     * Holds the resolved ShowParams so every callback receives the same params that show worked
     * with.
     */
    class ShowListener(val callback: AdCallback, private val showParams: ShowParams?, private val appOpenPresenter: MaxAppOpenPresenter, oid: String) : AdListenerBase(oid) {
        override fun onAdDisplayed(ad: MaxAd) {
            super.onAdDisplayed(ad)
            callback.onShown(showParams)
        }

        override fun onAdClicked(ad: MaxAd) {
            super.onAdClicked(ad)
            callback.onClick()
            val maxAdReport = MaxAdReport(
                appOpenPresenter.getEffectiveOid(),
                appOpenPresenter.getType(),
                appOpenPresenter.adUnit.value,
                ad
            )
            MaxAdManager.reportLoad(maxAdReport)
        }

        override fun onAdHidden(ad: MaxAd) {
            super.onAdHidden(ad)
            callback.onDismissed(showParams)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            super.onAdDisplayFailed(ad, error)
            callback.onShowFailed(error.code, MaxHelper.describeError(error), showParams)
        }

    }

    override fun show(context: Activity, params: ShowParams?, callback: AdCallback) {
        val params = resolveConfig(params)
        // Replaces the listener set during loading, so from here on only this ShowListener gets
        // the ad's events.
        appOpenAd.setListener(ShowListener(callback, params, this, oid))
        appOpenAd.setRevenueListener { ad ->
            if (adUnit.isRevenueLoadStrategy){
                reportRevenue(ad.revenue, params)
            }
            val maxAdReport = MaxAdReport(getEffectiveOid(), getType(), adUnit.value, ad)
            MaxAdManager.reportShow(maxAdReport)
        }
        try {
            if (appOpenAd.isReady) {
                appOpenAd.showAd()
            } else {
                // A not-ready ad fails with code 400 and no show is attempted; an exception from
                // showAd fails with 401 and its message, or "Unknown error" when it has none.
                callback.onShowFailed(400,"Max App Open Ad is not ready", params)
            }
        } catch (e: Exception) {
            val message = e.message ?: "Unknown error"
            callback.onShowFailed(401, message, params)
        }
    }

    fun getType(): Int = 2
}
