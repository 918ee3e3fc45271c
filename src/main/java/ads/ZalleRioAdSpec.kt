package ads

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native ad placed between the items of the ZalleRio list.
 */
object ZalleRioAdSpec : SubscriptionAwareAd("zr_feed_na")
