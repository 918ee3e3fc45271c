/*
 * Singleton placement whose only content is its SubscriptionAwareAd key string.
 */
package hashtag

import com.bralerix.app.ad.SubscriptionAwareAd

object HashtagUnlockNa : SubscriptionAwareAd("hashtag_unlock_na")
