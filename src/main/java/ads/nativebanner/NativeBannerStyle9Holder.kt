/*
 * Wraps one inflated native-banner layout for binding a native ad. The constructor copies the
 * views it has from the generated binding into fields, and getter overrides return them. This
 * layout fills no media, advertiser, rating, price, store, info or tertiary view, so those getters
 * return null and callers must allow for that. Create instances through create.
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
import com.kk.valtara.style.databinding.AdmobNativeBannerStyle9Binding
import android.view.LayoutInflater
import ad.nativead.NativeAdBinder

class NativeBannerStyle9Holder(binding: AdmobNativeBannerStyle9Binding) :
    NativeAdBinder {
    /**
     * Private vars initialised to null and never assigned elsewhere in the class, so each of their
     * getters always yields null.
     */
    private var mediaView: MediaView? = null
    private var advertiserView: TextView? = null
    private var ratingBar: RatingBar? = null
    private var priceView: TextView? = null
    private var storeView: TextView? = null
    private var infoView: View? = null
    private var tertiaryView: View? = null
    /**
     * The binding is not saved as a property; these view references, taken once at construction,
     * are all the holder keeps.
     */
    private val root: View = binding.root
    private val adView: NativeAdView = binding.adView
    private val titleView: TextView = binding.titleTV
    private val bodyView: TextView = binding.bodyTV
    private val ctaView: TextView = binding.ctaTV
    private val iconView: ImageView = binding.iconIV
    private val adChoiceView: TextView = binding.adChoice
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
        // placement, adUnit and adStyle are forwarded as given, including nulls.
        super.bindAd(placement, adUnit, adStyle)
    }

    override fun getAdvertiserView(): TextView? = advertiserView


    override fun getTitleView(): TextView = titleView
    override fun getCallToActionView(): TextView = ctaView


    companion object {
        fun create(
            parent: ViewGroup,
        ): NativeBannerStyle9Holder {
            // Passing false for attachToRoot means parent supplies only context and layout params.
            // The root comes back detached, and the caller must add it to a container.
            val binding = AdmobNativeBannerStyle9Binding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return NativeBannerStyle9Holder(binding)
        }
    }
}
