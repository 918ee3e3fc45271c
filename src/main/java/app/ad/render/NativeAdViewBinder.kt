/*
 * Declares the layout and view IDs of a native ad layout, which NativeAdUnit copies into a
 * MaxNativeAdViewBinder. Media, call-to-action and advertiser IDs default to View.NO_ID, so a
 * layout may leave them out. The layout, title, body, icon and options IDs must always be given.
 */
package app.ad.render

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.kk.valtara.config.AdStyle
import ad.converter.startPulse
import ad.converter.startRotateLoop
import ad.converter.startShake

interface NativeAdViewBinder {
    @LayoutRes
    fun getLayoutId(): Int

    @IdRes
    fun getTitleViewId(): Int

    @IdRes
    fun getBodyViewId(): Int

    @IdRes
    fun getIconViewId(): Int

    @IdRes
    fun getMediaContentViewId(): Int = View.NO_ID

    @IdRes
    fun getCallToActionButtonId(): Int = View.NO_ID

    @IdRes
    fun getAdvertiserViewId(): Int = View.NO_ID

    @IdRes
    fun getOptionsContentViewId(): Int

    fun animateCallToAction(
        oid: String,
        container: ViewGroup,
        maxNativeAdView: MaxNativeAdView,
        style: AdStyle
    ) {
        // The first matching style flag wins in the order scale, translate, rotate, so at most one
        // animation starts, and none starts if no flag is set.
        if (style.isCtaOpenScaleAnimation()) {
            startPulse(maxNativeAdView.callToActionButton)
        } else if (style.isCtaOpenTranslateAnimation()) {
            startShake(maxNativeAdView.callToActionButton)
        } else if (style.isCtaOpenRotateAnimation()) {
            startRotateLoop(maxNativeAdView.callToActionButton)
        }
    }
}
