/*
 * Wraps one inflated native-banner layout so a native ad can be bound into it. Views are pulled
 * from the generated binding once at construction, and each getter override returns one of them.
 * Here the info slot is filled from infoViewGroup, so getInfoView returns a real view. The media,
 * advertiser, rating, price, store and tertiary getters always return null.
 */
package ads.nativebanner

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.kk.valtara.config.AdStyle
import com.kk.valtara.config.AdUnit
import com.kk.valtara.style.databinding.AdmobNativeBannerStyle8Binding
import android.view.LayoutInflater
import ad.nativead.NativeAdBinder

class NativeBannerStyle8Holder(binding: AdmobNativeBannerStyle8Binding) :
    NativeAdBinder {
    /**
     * These start as null and, being private vars never assigned in this class, stay null for the
     * holder's lifetime.
     */
    private var mediaView: MediaView? = null
    private var advertiserView: TextView? = null
    private var ratingBar: RatingBar? = null
    private var priceView: TextView? = null
    private var storeView: TextView? = null
    private var tertiaryView: View? = null
    private val root: View = binding.root
    private val adView: NativeAdView = binding.adView
    private val titleView: TextView = binding.titleTV
    private val bodyView: TextView = binding.bodyTV
    private val ctaView: TextView = binding.ctaTV
    private val iconView: ImageView = binding.iconIV
    private val adChoiceView: TextView = binding.adChoice
    /**
     * Non-null because the binding supplies it, so the nullable-typed getInfoView always returns
     * this view.
     */
    private val infoView: View = binding.infoViewGroup
    override fun getStoreView(): TextView? = storeView
    override fun getAdView(): NativeAdView = adView
    override fun getPriceView(): TextView? = priceView
    override fun getAdChoiceView(): TextView = adChoiceView
    override fun getTertiaryView(): View? = tertiaryView
    override fun getStarRatingView(): RatingBar? = ratingBar
    override fun getBodyView(): TextView = bodyView
    override fun getMediaView(): MediaView? = mediaView
    override fun getRoot(): View = root
    override fun getInfoView(): View? = infoView
    override fun getIconView(): ImageView = iconView

    // Uses the interface's default binding.
    override fun bindAd(placement: String?, adUnit: AdUnit?, adStyle: AdStyle?) {
        // The three arguments reach the interface's bindAd unchanged, even when null.
        super.bindAd(placement, adUnit, adStyle)
    }

    override fun getAdvertiserView(): TextView? = advertiserView


    override fun getTitleView(): TextView = titleView
    override fun getCallToActionView(): TextView = ctaView


    companion object {
        fun create(
            parent: ViewGroup,
        ): NativeBannerStyle8Holder {
            // attachToRoot false keeps the inflated root out of parent. Parent is used only for
            // context and layout params, so the caller attaches getRoot() afterwards.
            val binding = AdmobNativeBannerStyle8Binding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return NativeBannerStyle8Holder(binding)
        }
    }
}
