/*
 * Loads one MAX banner into a new MaxAdView and, once it loads, hands it on wrapped in a
 * MaxAdViewPresenter. loadAd sizes the view through applyLayout, attaches a BannerAdListener and
 * starts the request with auto refresh stopped. The listener then records revenue, resizes the
 * view and reports success through reportLoaded, or destroys the view and reports the error code
 * through reportError. Each loadAd call builds its own view and listener.
 */
package ads.max

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import ad.converter.AdLogger
import app.ads.mediation.MaxHelper
import ad.listener.AdUnitListener
import ads3.AdPresenter
import valtara.ValtaRa
import app.ads.Ad
import app.ads.loader.LoadParams
import app.ads.max.MaxAdManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.kk.valtara.config.AdUnit

class BannerLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    AdPresenter(oid, adUnit, adUnitListener) {

    private val loaderName = "MAXBannerLoader"

    override fun loadAd(activity: Activity, loadParams: LoadParams?) {
        // The view and the listener get the application context, not the Activity passed in.
        val context = activity.applicationContext
        val adView = MaxAdView(adUnit.value, context)
        applyLayout(context, adView, loadParams)
        adView.setListener(BannerAdListener(adView, this, context, oid))

        // Auto refresh stays off until the ad is rendered
        adView.loadAd()
        // onAdLoaded stops refresh a second time, and only render turns it back on, and only when
        // bannerAutoRefresh is true.
        adView.stopAutoRefresh()
    }

    private fun applyLayout(context: Context, adView: MaxAdView, loadParams: LoadParams?) {
        // Adaptive sizing applies only when loadParams is present and isEnabled is true. A null
        // loadParams or false gets a fixed banner of full parent width and 50 dp height.
        if (loadParams?.isEnabled == true) {
            adView.setExtraParameter("adaptive_banner", "true")
            setAdaptiveBannerSize(context, adView, loadParams)
        } else {
            adView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(context, 50))
        }
    }

    private fun setAdaptiveBannerSize(context: Context, adView: MaxAdView, loadParams: LoadParams) {
        val widthMargin = loadParams.adaptiveBannerWidthMargin
        // A positive margin narrows the banner below screen width: screenWidth 1080 px with margin
        // 80 px gives widthPx 1000, about 400 dp at density 2.5, and the adaptive height is
        // requested for that width. A zero or negative margin takes the else branch: full parent
        // width and the BANNER adaptive height.
        if (widthMargin > 0) {
            val widthPx = ValtaRa.screenWidth - widthMargin
            val widthDp = AppLovinSdkUtils.pxToDp(context, widthPx)
            val heightDp = adView.adFormat.getAdaptiveSize(widthDp, context).height
            val heightPx = AppLovinSdkUtils.dpToPx(context, heightDp)

            // Passes the SDK the same dp width that the height was computed from.
            adView.setLocalExtraParameter("adaptive_banner_width", widthDp)
            adView.layoutParams = FrameLayout.LayoutParams(widthPx, heightPx)

            AdLogger.logInfo {
                describeAdaptiveSize(
                    this,
                    widthPx = widthPx,
                    widthDp = widthDp,
                    heightDp = heightDp,
                    heightPx = heightPx,
                    margin = widthMargin,
                )
            }
        } else {
            val heightDp = MaxAdFormat.BANNER.getAdaptiveSize(context).height
            val heightPx = AppLovinSdkUtils.dpToPx(context, heightDp)
            adView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)
        }
    }

    private class BannerAdListener(
        private val adView: MaxAdView,
        private val loader: BannerLoader,
        private val context: Context,
        oid: String,
    ) : BaseAdListener(oid) {

        override fun onAdLoaded(maxAd: MaxAd) {
            super.onAdLoaded(maxAd)
            // Detaching this listener first means later events of the same view no longer reach
            // this loader; render installs its own click listener.
            adView.setListener(null)

            // Allow auto refresh to be paused immediately
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")

            // Auto refresh is toggled in [MaxAdViewPresenter.render]
            adView.stopAutoRefresh()

            // Record the loaded ad
            MaxHelper.recordRevenue(loader.adUnit, maxAd)

            // Adapt screen & banner size
            MaxAdManager.resizeAdView(context, adView, maxAd.size)

            // Report success.
            val presenter = MaxAdViewPresenter(adView, oid, loader.adUnit)
            // Revenue is set on the presenter before notifyLoaded hands it on.
            presenter.setRevenue(maxAd.revenue)
            notifyLoaded(loader, presenter)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            super.onAdLoadFailed(adUnitId, error)
            // Cleared on failure as well. No presenter is created, and the view is destroyed.
            adView.setListener(null)
            // Destroyed after the listener is cleared, so the failed view is never reused; a later
            // loadAd builds a fresh one.
            adView.destroy()

            // Report failure.
            notifyFailed(loader, error.code, MaxHelper.describeError(error))
        }
    }

    companion object {

        /**
         * Forwards to the loader's reportError; the nested listener calls it with its own loader
         * reference.
         */
        private fun notifyFailed(loader: BannerLoader, code: Int, message: String) {
            loader.reportError(code, message)
        }

        private fun notifyLoaded(loader: BannerLoader, ad: Ad) {
            loader.reportLoaded(ad)
        }

        private fun describeAdaptiveSize(
            loader: BannerLoader,
            widthPx: Int,
            widthDp: Int,
            heightDp: Int,
            heightPx: Int,
            margin: Int,
        ): String {
            return "${loader.oid}, ${loader.loaderName}, setAdaptiveBannerSize:" +
                    " widthPx: $widthPx, widthDp: $widthDp, heightDp: $heightDp, heightPx: $heightPx" +
                    ", margin: $margin"
        }
    }
}
