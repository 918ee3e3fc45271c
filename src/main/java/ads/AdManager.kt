package ads

import ad.slot.DetailNativeAdSlot
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

/**
 * The limit-unlock rewarded placement (loaded while the unlock countdown runs, shown from the limit
 * unlock dialog), and the view placement the theme pack detail tabs show in their ad container.
 */
object AdManager : SubscriptionAwareInterstitialAd("limit_unlock_rw") {

    val viewAdPlacement get() = DetailNativeAdSlot
    val viewPlacement get() = DetailNativeAdSlot
    val bannerAdManagerDuo get() = DetailNativeAdSlot
}
