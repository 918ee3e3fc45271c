package app.ad.placements

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

/**
 * Second rewarded placement, preloaded beside the unlock one on detail screens; singleton, its only
 * state is the key passed to the base class.
 */
object ExtraRewardedConfig : SubscriptionAwareInterstitialAd("extra_rw")
