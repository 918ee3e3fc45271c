/*
 * Declares one shared SubscriptionAwareRewardedAd instance, built with the key kb_detail_enter_i.
 */
package ad.events

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object DetailEnterInterstitial : SubscriptionAwareRewardedAd("kb_detail_enter_i")
