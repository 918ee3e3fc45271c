/*
 * Binds one placement key string to a singleton SubscriptionAwareAd instance.
 */
package app.ad.placement

import com.bralerix.app.ad.SubscriptionAwareAd

object ResultNativePlacement : SubscriptionAwareAd("diy_ta_result_na")
