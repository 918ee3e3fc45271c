/*
 * Loads one MAX interstitial per loadAd call and, once it is ready, wraps that same ad object in a
 * presenter that shows it later. The load listener and the show listener are set on the same
 * MaxInterstitialAd in turn. The show listener forwards display, click, hide and failure events to
 * the caller's AdCallback and passes MaxAdReport objects to MaxAdManager.
 */
package ads.applovin

import ad.listener.AdCallback
import ad.listener.AdUnitListener
import ads.appopen.AdListenerBase
import ads.display.ShowParams
import ads.report.MaxAdReport
import ads3.AdPresenter
import android.app.Activity
import app.ads.FullscreenAd
import app.ads.loader.LoadParams
import app.ads.max.MaxAdAdapter
import app.ads.max.MaxAdManager
import app.ads.mediation.MaxHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.kk.valtara.config.AdUnit

/**
 * Loads a MAX interstitial (format 0) and hands it over wrapped in [MaxInterstitialPresenter].
 * Built the way the rewarded and app-open loaders of this network are.
 */
class MaxInterstitialLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    AdPresenter(oid, adUnit, adUnitListener) {

    override fun loadAd(activity: Activity, loadParams: LoadParams?) {
        val interstitialAd = MaxInterstitialAd(adUnit.value, activity.applicationContext)
        interstitialAd.setListener(object : AdListenerBase(oid) {
            // No presenter is built on failure; the MAX error code and MaxHelper's description go
            // to reportError.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onAdLoadFailed(adUnitId, error)
                reportError(error.code, MaxHelper.describeError(error))
            }

            // The presenter gets the instance that just loaded, so its show acts on this ad.
            // Revenue is recorded before reportLoaded hands the presenter on.
            override fun onAdLoaded(ad: MaxAd) {
                super.onAdLoaded(ad)
                MaxHelper.recordRevenue(adUnit, ad)
                val presenter = MaxInterstitialPresenter(interstitialAd, oid, adUnit)
                presenter.setRevenue(ad.revenue)
                reportLoaded(presenter)
            }
        })
        interstitialAd.loadAd()
    }
}

class MaxInterstitialPresenter(private val interstitialAd: MaxInterstitialAd, oid: String, adUnit: AdUnit) :
    FullscreenAd(interstitialAd, oid, adUnit) {

    override fun show(activity: Activity, config: ShowParams?, eventListener: AdCallback) {
        val params = resolveConfig(config)
        // Set before showAd so the display callbacks reach this show's eventListener and params
        // rather than the load listener.
        interstitialAd.setListener(object : AdListenerBase(oid) {
            override fun onAdDisplayed(ad: MaxAd) {
                super.onAdDisplayed(ad)
                MaxAdAdapter.markShown(adUnit.value)
                // Through AdCallback this runs onAdDisplayed and then onPaid(params).
                eventListener.onShown(params)
                MaxAdManager.reportClose(MaxAdReport(getEffectiveOid(), getType(), adUnit.value, ad))
            }

            override fun onAdClicked(ad: MaxAd) {
                super.onAdClicked(ad)
                eventListener.onClicked()
                MaxAdManager.reportLoad(MaxAdReport(getEffectiveOid(), getType(), adUnit.value, ad))
            }

            // clearShown undoes the markShown made on display; onDismissed leads to onAdHidden and
            // onDismiss.
            override fun onAdHidden(ad: MaxAd) {
                super.onAdHidden(ad)
                MaxAdAdapter.clearShown(adUnit.value)
                eventListener.onDismissed(params)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                super.onAdDisplayFailed(ad, error)
                eventListener.onShowFailed(error.code, MaxHelper.describeError(error), params)
            }
        })
        interstitialAd.setRevenueListener { ad ->
            reportRevenue(ad.revenue, params)
            MaxAdManager.reportShow(MaxAdReport(getEffectiveOid(), getType(), adUnit.value, ad))
        }
        // When the ad is not ready, showAd is skipped and the failure reaches onError through
        // AdCallback's onShowFailed.
        if (interstitialAd.isReady) {
            interstitialAd.showAd(activity)
        } else {
            eventListener.onShowFailed(400, "Max Interstitial Ad is not ready", params)
        }
    }

    /**
     * The format code carried by every MaxAdReport of this presenter (AdFormat.INTERSTITIAL).
     */
    fun getType(): Int = 0
}
