/*
 * Declares one shared SubscriptionAwareAd instance, built with the key kb_detail_na.
 */
package ad.events

import com.bralerix.app.ad.SubscriptionAwareAd

object DetailNative : SubscriptionAwareAd("kb_detail_na")
