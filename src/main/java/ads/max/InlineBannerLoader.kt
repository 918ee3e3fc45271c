/*
 * Loads an inline adaptive MAX banner by the same steps as the standard banner loader, differing
 * in layout. Adaptive mode is always on, the inline type and a maximum height are passed to the
 * SDK, and loadParams may be null throughout. After loadAd, an InlineBannerAdListener either
 * records revenue, resizes the view and reports a MaxAdViewPresenter via reportLoaded, or clears
 * itself and reports the error code via reportError.
 */
package ads.max

import android.app.Activity
import android.content.Context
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

class InlineBannerLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    AdPresenter(oid, adUnit, adUnitListener) {

    private val loaderName = "MAXInlineBannerLoader"

    override fun loadAd(activity: Activity, loadParams: LoadParams?) {
        val context = activity.applicationContext
        val adView = MaxAdView(adUnit.value, context)
        applyLayout(context, adView, loadParams)
        adView.setListener(InlineBannerAdListener(adView, this, context, oid))

        // Auto refresh stays off until the ad is rendered
        adView.loadAd()
        adView.stopAutoRefresh()
    }

    private fun applyLayout(context: Context, adView: MaxAdView, loadParams: LoadParams?) {
        // Unlike the standard banner, adaptive mode does not depend on loadParams.isEnabled; it is
        // set for every inline load.
        adView.setExtraParameter("adaptive_banner", "true")
        adView.setLocalExtraParameter("adaptive_banner_type", "inline")
        setAdaptiveBannerSize(context, adView, loadParams)
        // A null loadParams yields 70. A positive value such as 120 is passed as given, and 0 or
        // below sends no max-height parameter at all.
        val height = loadParams?.inlineAdaptiveBannerMaxHeight ?: 70
        if (height > 0) {
            adView.setLocalExtraParameter("inline_adaptive_banner_max_height", height)
        }
    }

    private fun setAdaptiveBannerSize(context: Context, adView: MaxAdView, loadParams: LoadParams?) {
        // With a null loadParams the margin is 0, so the full-width branch runs. A margin of 60 px
        // on a 1080 px screen gives widthPx 1020, about 340 dp at density 3, and the height then
        // comes from the view's own adaptive format for that width.
        val widthMargin = loadParams?.adaptiveBannerWidthMargin ?: 0
        if (widthMargin > 0) {
            val widthPx = ValtaRa.screenWidth - widthMargin
            val widthDp = AppLovinSdkUtils.pxToDp(context, widthPx)
            val heightDp = adView.adFormat.getAdaptiveSize(widthDp, context).height
            val heightPx = AppLovinSdkUtils.dpToPx(context, heightDp)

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
            // The fallback takes the BANNER format's adaptive height for the device, not the
            // view's format as the margin branch does.
            val heightDp = MaxAdFormat.BANNER.getAdaptiveSize(context).height
            val heightPx = AppLovinSdkUtils.dpToPx(context, heightDp)
            adView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)
        }
    }

    private class InlineBannerAdListener(
        private val adView: MaxAdView,
        private val loader: InlineBannerLoader,
        private val context: Context,
        oid: String,
    ) : BaseAdListener(oid) {

        override fun onAdLoaded(maxAd: MaxAd) {
            super.onAdLoaded(maxAd)
            // Clearing the listener stops later events of this view from reaching this loader
            // again.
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
            presenter.setRevenue(maxAd.revenue)
            notifyLoaded(loader, presenter)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            super.onAdLoadFailed(adUnitId, error)
            // Only the listener is removed; the view is not destroyed here, unlike in the standard
            // banner loader.
            adView.setListener(null)

            // Report failure.
            notifyFailed(loader, error.code, MaxHelper.describeError(error))
        }
    }

    companion object {

        private fun notifyFailed(loader: InlineBannerLoader, code: Int, message: String) {
            loader.reportError(code, message)
        }

        private fun notifyLoaded(loader: InlineBannerLoader, ad: Ad) {
            loader.reportLoaded(ad)
        }

        /**
         * Builds the info line for the margin branch, with the loader's oid and loaderName in
         * front of the computed sizes.
         */
        private fun describeAdaptiveSize(
            loader: InlineBannerLoader,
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
