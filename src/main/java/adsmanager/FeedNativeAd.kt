/*
 * Declares a singleton SubscriptionAwareAd bound to one fixed placement key.
 */
package adsmanager

import com.bralerix.app.ad.SubscriptionAwareAd

object FeedNativeAd : SubscriptionAwareAd("fo_feed_nab")
