package ads

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native placement of the greeting detail page.
 */
object DetailNativeAd : SubscriptionAwareAd("festival_detail_na")
