package ad.nativead

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.kk.valtara.config.AdStyle

/**
 * Puts one AdMob native ad into its style's holder: the holder's root goes into the parent (once),
 * the ad's text and icon assets into the holder's views, and the ad onto the holder's
 * NativeAdView, which records the impression and takes the clicks.
 */
class NativeAdRenderer {

    fun inflate(
        parent: ViewGroup,
        ad: NativeAd,
        binder: NativeAdBinder,
        layoutId: Int,
        style: AdStyle
    ) {
        val root = binder.getRoot()
        if (root.parent !== parent) {
            (root.parent as? ViewGroup)?.removeView(root)
            parent.removeAllViews()
            parent.addView(root)
        }
        if (layoutId != 0) {
            binder.getMediaView()?.let {
                (it as? FrameLayout)?.removeAllViews()
                LayoutInflater.from(parent.context).inflate(layoutId, it as? FrameLayout, true)
            }
        }
        binder.getTitleView().text = ad.headline
        binder.getBodyView().text = ad.body
        binder.getCallToActionView().text = style.ctaText ?: ad.callToAction
        ad.icon?.drawable?.let { binder.getIconView().setImageDrawable(it) }
        binder.getAdvertiserView()?.text = ad.advertiser
        binder.getPriceView()?.text = ad.price
        binder.getStoreView()?.text = ad.store
        ad.starRating?.let { binder.getStarRatingView()?.rating = it.toFloat() }
        binder.getAdView().setNativeAd(ad)
    }
}
