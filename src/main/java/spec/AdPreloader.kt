package spec

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Interstitial loaded once the ad SDKs are ready, so a full-screen ad is at hand for the first screens.
 */
object AdPreloader : SubscriptionAwareRewardedAd("preload_i")
