/*
 * Loads one AppLovin MAX native ad for an ad unit and returns the outcome through AdPresenter's
 * reportLoaded or reportError. loadAd looks up the native option for the unit's style and copies
 * its view IDs into a MaxNativeAdViewBinder. It then builds a MaxNativeAdView, sets the listener
 * and the AdChoices extra, and starts the loader. The result arrives asynchronously in the
 * listener, which either wraps the loaded view in a NativeAdRenderer or reports an error code.
 */
package app.ad.render

import adutils.choiceLocationOrDefault
import app.ads.mediation.MaxHelper
import android.app.Activity
import ads3.AdPresenter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.kk.valtara.config.AdUnit
import ad.listener.AdUnitListener
import app.ads.loader.LoadParams
import app.ads.max.MaxAdManager

internal class NativeAdUnit(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) :
    AdPresenter(oid, adUnit, adUnitListener) {

    override fun loadAd(activityContext: Activity, loadParams: LoadParams?) {
        val adStyle = adUnit.adStyle

        // The option is keyed by oid and the style's base id, and supplies both the binder and the
        // configured AdChoices placement used below.
        val option = MaxAdManager.getNativeOption(oid, adStyle.baseId)
        val adChoicesPlacement = option.adChoicesPlacement
        val nativeAdViewBinder = option.viewBinder

        val maxNativeAdViewBinder = MaxNativeAdViewBinder.Builder(nativeAdViewBinder.getLayoutId())
            .setTitleTextViewId(nativeAdViewBinder.getTitleViewId())
            .setBodyTextViewId(nativeAdViewBinder.getBodyViewId())
            .setIconImageViewId(nativeAdViewBinder.getIconViewId())
            .setMediaContentViewGroupId(nativeAdViewBinder.getMediaContentViewId())
            .setCallToActionButtonId(nativeAdViewBinder.getCallToActionButtonId())
            .setAdvertiserTextViewId(nativeAdViewBinder.getAdvertiserViewId())
            .setOptionsContentViewGroupId(nativeAdViewBinder.getOptionsContentViewId())
            .build()
        // The view is built on the application context, not the activity, and is passed to loadAd
        // so the loader fills it.
        val maxNativeAdView = MaxNativeAdView(
            maxNativeAdViewBinder,
            activityContext.applicationContext
        )
        // adUnit.value is the MAX ad unit id for this request.
        val autoLoader = MaxNativeAdLoader(adUnit.value, activityContext.applicationContext)

        autoLoader.setNativeAdListener(object : MaxNativeAdListener() {

            override fun onNativeAdLoaded(
                atvwCallback: MaxNativeAdView?,
                nativeAd: MaxAd
            ) {
                // Clearing the listener first means any later callback from this loader no longer
                // reaches this object, so each load reports once.
                autoLoader.setNativeAdListener(null)

                // A loaded ad without a view is reported as error 212, and no renderer is created.
                if (atvwCallback == null) {
                    reportError(
                        212,
                        "nativeAdView returned from AppLovin is null!"
                    )
                    return
                }

                // Revenue is recorded before the renderer exists, so it is logged even though
                // display happens later.
                MaxHelper.recordRevenue(adUnit, nativeAd)
                val bzRenderer = NativeAdRenderer(
                    atvwCallback,
                    autoLoader,
                    nativeAd,
                    oid,
                    adUnit
                )
                // The binder also acts as the renderer's listener, which gives the renderer access
                // to animateCallToAction.
                bzRenderer.listener = nativeAdViewBinder
                bzRenderer.setRevenue(nativeAd.revenue)

                reportLoaded(bzRenderer)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                autoLoader.setNativeAdListener(null)
                reportError(
                    error.code,
                    MaxHelper.describeError(error)
                )
            }
        })
        // The placement goes in as a local extra under the AdMob key, resolved from the style and
        // the configured value by choiceLocationOrDefault.
        autoLoader.setLocalExtraParameter(
            "admob_ad_choices_placement",
            choiceLocationOrDefault(
                adStyle,
                adChoicesPlacement
            )
        )
        // Loading starts only after the listener and extra are in place, so neither the result nor
        // the placement can be missed.
        autoLoader.loadAd(maxNativeAdView)
    }
}
