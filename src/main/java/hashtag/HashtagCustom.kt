/*
 * Singleton that passes only its own key string to SubscriptionAwareAd.
 */
package hashtag

import com.bralerix.app.ad.SubscriptionAwareAd

object HashtagCustom : SubscriptionAwareAd("hashtag_custom_ba")
