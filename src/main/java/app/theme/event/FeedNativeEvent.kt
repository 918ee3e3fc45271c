package app.theme.event

import com.bralerix.app.ad.SubscriptionAwareAd

/** Feed 原生广告位 */
object FeedNativeEvent : SubscriptionAwareAd("tp_feed_na")
