/*
 * Declares one shared SubscriptionAwareAd instance, built with the key kb_feed_na.
 */
package ad.events

import com.bralerix.app.ad.SubscriptionAwareAd

object FeedNative : SubscriptionAwareAd("kb_feed_na")
