/*
 * Binds one placement key string to a singleton SubscriptionAwareRewardedAd instance.
 */
package app.ad.placement

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object ResultExitInterstitialPlacement : SubscriptionAwareRewardedAd("diy_ta_result_exit_i")
