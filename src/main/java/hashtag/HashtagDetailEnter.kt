/*
 * Singleton placement whose only content is its SubscriptionAwareRewardedAd key string.
 */
package hashtag

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object HashtagDetailEnter : SubscriptionAwareRewardedAd("hashtag_detail_enter_i")
