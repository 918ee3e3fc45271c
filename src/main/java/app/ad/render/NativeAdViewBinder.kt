package app.ad.render

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.kk.valtara.config.AdStyle
import converter.startPulse
import converter.startRotateLoop
import converter.startShake

interface NativeAdViewBinder {
    @get:LayoutRes
    val layoutId: Int

    @get:IdRes
    val titleViewId: Int

    @get:IdRes
    val bodyViewId: Int

    @get:IdRes
    val iconViewId: Int

    @get:IdRes
    val mediaContentViewId: Int

    /**
     * Optional ids default to View.NO_ID, so layouts without these views need not override them.
     */
    @get:IdRes
    val callToActionButtonId: Int
        get() = View.NO_ID

    @get:IdRes
    val advertiserViewId: Int
        get() = View.NO_ID

    @get:IdRes
    val optionsContentViewId: Int

    fun animateCallToAction(
        oid: String,
        container: ViewGroup,
        maxNativeAdView: MaxNativeAdView,
        style: AdStyle
    ) {
        // Checked in order scale, translate, then rotate. Only the first enabled style animates,
        // and with none set the button stays still.
        if (style.isCtaOpenScaleAnimation) {
            maxNativeAdView.callToActionButton.startPulse()
        } else if (style.isCtaOpenTranslateAnimation) {
            maxNativeAdView.callToActionButton.startShake()
        } else if (style.isCtaOpenRotateAnimation) {
            maxNativeAdView.callToActionButton.startRotateLoop()
        }
    }
}
