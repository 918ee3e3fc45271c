package ads.nativebanner

import ad.nativead.NativeAdBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.kk.valtara.style.databinding.AdmobNativeStyle103Binding

/**
 * Maps the style-103 layout's views onto NativeAdBinder; every required slot is non-null, so the
 * layout must provide each of these views.
 */
class NativeAdHolder103(
    binding: AdmobNativeStyle103Binding
) : NativeAdBinder {
    override val root: View = binding.root
    override val adView: NativeAdView = binding.adView
    override val mediaView: MediaView = binding.mediaContent
    override val titleView: TextView = binding.titleTV
    override val bodyView: TextView = binding.bodyTV
    override val ctaView: TextView = binding.ctaTV
    override val iconView: ImageView = binding.iconIV
    override val adChoiceView: TextView = binding.adChoice

    // This layout has none of the optional views.
    override val priceView: TextView? = null
    override val starRatingView: RatingBar? = null
    override val advertiserView: TextView? = null
    override val headlineView: TextView? = null
    override val storeView: View? = null
    override val backgroundView: View? = null

    companion object {
        fun create(parent: ViewGroup): NativeAdHolder103 {
            val context = parent.context
            // attachToRoot is false, so parent only supplies layout params; the caller must add
            // root to a container itself.
            val binding = AdmobNativeStyle103Binding
                .inflate(LayoutInflater.from(context), parent, false)
            return NativeAdHolder103(binding)
        }
    }
}
