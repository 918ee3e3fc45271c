package ads

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Interstitial shown when a ZalleRio content screen finishes.
 */
object ActivityFinishHelper : SubscriptionAwareRewardedAd("zr_finish_i")
