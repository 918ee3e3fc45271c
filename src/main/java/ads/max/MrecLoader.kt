/*
 * Loads a fixed-size 300 by 250 dp MAX MREC. On success it reports the ad wrapped in a
 * MaxAdViewPresenter through reportLoaded; on failure it reports the error code through
 * reportError. The view stays GONE and without auto refresh until MaxAdViewPresenter.render makes
 * it visible and decides on refresh. Unlike the banner loaders it ignores loadParams and does no
 * resize after loading.
 */
package ads.max

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ads.mediation.MaxHelper
import ad.listener.AdUnitListener
import ads3.AdPresenter
import app.ads.Ad
import app.ads.loader.LoadParams
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.kk.valtara.config.AdUnit

class MrecLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    AdPresenter(oid, adUnit, adUnitListener) {

    override fun loadAd(activity: Activity, loadParams: LoadParams?) {
        val context = activity.applicationContext
        // The MREC format is passed explicitly, and the dp sizes below are converted to pixels on
        // the application context.
        val adView = MaxAdView(adUnit.value, MaxAdFormat.MREC, context)
        adView.layoutParams = ViewGroup.LayoutParams(
            AppLovinSdkUtils.dpToPx(context, 300),
            AppLovinSdkUtils.dpToPx(context, 250),
        )
        adView.setListener(MrecAdListener(adView, this, oid))

        // Auto refresh stays off until the ad is rendered
        adView.loadAd()
        // Hidden until render sets the view and its parent VISIBLE.
        adView.visibility = View.GONE
        adView.stopAutoRefresh()
    }

    private class MrecAdListener(
        private val adView: MaxAdView,
        private val loader: MrecLoader,
        oid: String,
    ) : BaseAdListener(oid) {

        override fun onAdLoaded(maxAd: MaxAd) {
            super.onAdLoaded(maxAd)
            // Removing the listener keeps further events of this view from reaching this loader;
            // render later installs a click listener.
            adView.setListener(null)

            // Allow auto refresh to be paused immediately
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")

            // Auto refresh is toggled in [MaxAdViewPresenter.render]
            adView.stopAutoRefresh()

            // Record the loaded ad
            MaxHelper.recordRevenue(loader.adUnit, maxAd)

            // Report success.
            val presenter = MaxAdViewPresenter(adView, oid, loader.adUnit)
            presenter.setRevenue(maxAd.revenue)
            notifyLoaded(loader, presenter)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            super.onAdLoadFailed(adUnitId, error)
            // The view is not destroyed on failure; only the listener is removed.
            adView.setListener(null)

            // Report failure.
            notifyFailed(loader, error.code, MaxHelper.describeError(error))
        }
    }

    companion object {

        private fun notifyFailed(loader: MrecLoader, code: Int, message: String) {
            loader.reportError(code, message)
        }

        private fun notifyLoaded(loader: MrecLoader, ad: Ad) {
            loader.reportLoaded(ad)
        }
    }
}
