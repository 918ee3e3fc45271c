package telsavan

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

/**
 * Interstitial preloaded for the TalleTor (view type 23) entries of the mix list.
 */
object TelsaVanSpec : SubscriptionAwareInterstitialAd("ta_detail_enter_i")
