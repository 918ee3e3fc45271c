/*
 * Wraps the inflated native banner style 2 layout and exposes its views to NativeAdBinder callers.
 * create inflates the binding, the constructor copies the layout's views into fields once, and
 * each getter returns that same view on every call.
 */
package ads.nativebanner

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.kk.valtara.style.databinding.AdmobNativeBannerStyle2Binding
import ad.nativead.NativeAdBinder
import android.view.LayoutInflater

/**
 * Keeps only the views taken from the binding, not the binding object itself.
 */
class NativeBannerStyle2Holder(
    binding: AdmobNativeBannerStyle2Binding
) : NativeAdBinder {

    private val rootView = binding.root
    private val adView = binding.adView
    private val titleView = binding.titleTV
    private val bodyView = binding.bodyTV
    private val ctaView = binding.ctaTV
    private val iconView = binding.iconIV
    private val adChoiceView = binding.adChoice
    /**
     * Reads advertiserView at call time, after construction has run every initializer, so sitting
     * above the field's declaration is harmless.
     */
    override fun getAdvertiserView(): TextView? {
        return advertiserView
    }

    /**
     * Slots this layout does not bind, the info view included; they start null and nothing here
     * sets them, so callers of the matching getters must handle null.
     */
    private var mediaView: MediaView? = null
    private var storeView: TextView? = null
    private var starRatingView: RatingBar? = null
    private var priceView: TextView? = null
    private var advertiserView: TextView? = null
    private var infoView: View? = null
    private var backgroundView: View? = null

    companion object {
        /**
         * Passing parent gives the root that parent's layout params, while false leaves it
         * unattached, so the caller must add getRoot() to a container itself.
         */
        fun create(parent: ViewGroup): NativeBannerStyle2Holder {
            return NativeBannerStyle2Holder(
                AdmobNativeBannerStyle2Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun getAdView(): NativeAdView {
        return adView
    }

    override fun getPriceView(): TextView? {
        return priceView
    }

    override fun getAdChoiceView(): TextView {
        return adChoiceView
    }

    override fun getBackgroundView(): View? {
        return backgroundView
    }

    override fun getStarRatingView(): RatingBar? {
        return starRatingView
    }

    override fun getBodyView(): TextView {
        return bodyView
    }

    override fun getMediaView(): MediaView? {
        return mediaView
    }

    /**
     * Returns the binding's root, the view that create leaves detached from parent.
     */
    override fun getRoot(): View {
        return rootView
    }

    override fun getInfoView(): View? {
        return infoView
    }

    override fun getStoreView(): TextView? {
        return storeView
    }

    override fun getTitleView(): TextView {
        return titleView
    }

    override fun getCallToActionView(): TextView {
        return ctaView
    }

    override fun getIconView(): ImageView {
        return iconView
    }
}
