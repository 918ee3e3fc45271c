/*
 * Binds one placement key string to a singleton SubscriptionAwareInterstitialAd instance.
 */
package app.ad.placement

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object UnlockRewardedPlacement : SubscriptionAwareInterstitialAd("diy_ta_unlock_rw")
