/*
 * Declares one shared SubscriptionAwareRewardedAd instance, built with the key kb_detail_exit_i.
 */
package ad.events

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object DetailExitInterstitial : SubscriptionAwareRewardedAd("kb_detail_exit_i")
