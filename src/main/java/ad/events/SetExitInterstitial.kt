/*
 * Declares one shared SubscriptionAwareRewardedAd instance, built with the key kb_set_exit_i.
 */
package ad.events

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object SetExitInterstitial : SubscriptionAwareRewardedAd("kb_set_exit_i")
