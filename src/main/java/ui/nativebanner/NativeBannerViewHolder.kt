/*
 * Binds a native ad to the default native banner layout by handing each view from its generated
 * binding to the NativeAdBinder getters. Views the layout provides come from the binding; the
 * nullable ones (headline, body, rating, store, price, media, close) are never set in this class,
 * so their getters return null.
 */
package ui.nativebanner

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.kk.valtara.admob.databinding.AdmobNativeBannerStyleDefaultBinding
import com.kk.valtara.config.AdStyle
import com.kk.valtara.config.AdUnit

import ad.converter.layoutInflaterOf

import ad.nativead.NativeAdBinder

class NativeBannerViewHolder(binding: AdmobNativeBannerStyleDefaultBinding) :
    NativeAdBinder {

    companion object {
        /**
         * The binding is inflated with attachToParent false, so the caller must add getRoot() to a
         * parent.
         */
        fun create(parent: ViewGroup): NativeBannerViewHolder {
            val binding = AdmobNativeBannerStyleDefaultBinding.inflate(parent.layoutInflaterOf(), parent, false)
            return NativeBannerViewHolder(binding)
        }
    }

    private var headlineTextView: TextView? = null
    private var bodyTextView: TextView? = null
    private var ratingBar: RatingBar? = null
    private var storeView: TextView? = null
    private var priceView: TextView? = null
    private var mediaView: MediaView? = null
    private val bodyView = binding.root
    private val adView: NativeAdView = binding.adView
    private val adChoiceView: TextView = binding.adChoice
    private val titleView: TextView = binding.titleTV
    /**
     * The getters use these names as they are: getBodyView returns the view from bodyTV,
     * getCallToActionView the one from ctaTV, and getTitleView the one from titleTV.
     */
    private val ctaView: TextView = binding.bodyTV
    private val advertiserView: TextView = binding.ctaTV
    private val iconView: ImageView = binding.iconIV
    private var closeView: View? = null

    override fun getHeadlineView(): TextView? {
        return headlineTextView
    }

    override fun getNativeAdView(): NativeAdView {
        return adView
    }

    override fun getAdView(): NativeAdView = adView

    override fun getStarRatingView(): RatingBar? = ratingBar

    override fun getInfoView(): View? = null

    override fun getPriceView(): TextView? {
        return bodyTextView
    }

    override fun getAdChoiceView(): TextView {
        return adChoiceView
    }

    override fun getStoreView(): TextView? {
        return priceView
    }

    override fun getRatingBar(): RatingBar? {
        return ratingBar
    }

    override fun getBodyView(): TextView {
        return ctaView
    }

    override fun getMediaView(): MediaView? {
        return mediaView
    }

    override fun getRoot(): View {
        return bodyView
    }

    override fun getCloseView(): View? {
        return closeView
    }

    override fun getIconView(): ImageView {
        return iconView
    }

    override fun bindAd(id: String?, unit: AdUnit?, style: AdStyle?) {
        super.bindAd(id, unit, style)
    }

    override fun getAdvertiserView(): TextView? {
        return storeView
    }

    override fun getTitleView(): TextView {
        return titleView
    }

    override fun getCallToActionView(): TextView {
        return advertiserView
    }
}
