package ad.nativead

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.kk.valtara.config.AdStyle
import com.kk.valtara.config.AdUnit

/**
 * The views of one inflated native ad layout. [bindAd] registers them as the asset views of the
 * layout's [NativeAdView], so the native ad's title, body, icon, media and call to action land there.
 */
interface NativeAdBinder {

    fun getRoot(): View
    fun getAdView(): NativeAdView
    fun getTitleView(): TextView
    fun getBodyView(): TextView
    fun getCallToActionView(): TextView
    fun getIconView(): ImageView
    fun getAdChoiceView(): TextView
    fun getMediaView(): MediaView?
    fun getAdvertiserView(): TextView?
    fun getPriceView(): TextView?
    fun getStoreView(): TextView?
    fun getStarRatingView(): RatingBar?
    fun getInfoView(): View?

    fun getBackgroundView(): View? = null
    fun getTertiaryView(): View? = null
    fun getCloseView(): View? = null
    fun getHeadlineView(): TextView? = getTitleView()
    fun getNativeAdView(): NativeAdView = getAdView()
    fun getRatingBar(): RatingBar? = getStarRatingView()

    fun bindAd(placement: String?, adUnit: AdUnit?, adStyle: AdStyle?) {
        val adView = getNativeAdView()
        adView.headlineView = getHeadlineView()
        adView.bodyView = getBodyView()
        adView.callToActionView = getCallToActionView()
        adView.iconView = getIconView()
        adView.advertiserView = getAdvertiserView()
        adView.priceView = getPriceView()
        adView.storeView = getStoreView()
        adView.starRatingView = getRatingBar()
        getMediaView()?.let { adView.mediaView = it }
    }
}
