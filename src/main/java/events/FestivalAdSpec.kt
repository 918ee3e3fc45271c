package events

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native placement of the festival (greetings) pages.
 */
object FestivalAdSpec : SubscriptionAwareAd("festival_na")
