/*
 * Singleton placement that only hands its key string to SubscriptionAwareRewardedAd.
 */
package hashtag

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object HashtagApplyEnter : SubscriptionAwareRewardedAd("hashtag_apply_enter_i")
