/*
 * Adapts the inflated AdmobNativeStyle104 layout to NativeAdBinder, exposing its ad container,
 * media, title, body, call-to-action, icon and ad-choice views to the code that binds a native ad.
 * It answers null for the optional slots this style does not include. create inflates and wraps
 * the binding, and the caller shows it by adding getRoot to a container.
 */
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
import com.kk.valtara.style.databinding.AdmobNativeStyle104Binding

class NativeAdHolder104(
    private val binding: AdmobNativeStyle104Binding
) : NativeAdBinder {
    /**
     * This is the view a container must receive, because create does not attach the inflated
     * layout.
     */
    override fun getRoot(): View = binding.root
    override fun getAdView(): NativeAdView = binding.adView
    override fun getMediaView(): MediaView? = binding.mediaContent
    override fun getTitleView(): TextView = binding.titleTV
    override fun getBodyView(): TextView = binding.bodyTV
    override fun getCallToActionView(): TextView = binding.ctaTV
    override fun getIconView(): ImageView = binding.iconIV
    override fun getAdChoiceView(): TextView = binding.adChoice

    // This layout has none of the optional views.
    override fun getPriceView(): TextView? = null
    override fun getStarRatingView(): RatingBar? = null
    override fun getAdvertiserView(): TextView? = null
    override fun getHeadlineView(): TextView? = null
    override fun getStoreView(): TextView? = null
    override fun getBackgroundView(): View? = null
    override fun getInfoView(): View? = null

    companion object {
        fun create(parent: ViewGroup): NativeAdHolder104 {
            val context = parent.context
            // attachToRoot false gives the root the parent's layout params without adding it, so
            // the caller attaches the view exactly once.
            val binding = AdmobNativeStyle104Binding
                .inflate(LayoutInflater.from(context), parent, false)
            return NativeAdHolder104(binding)
        }
    }
}
