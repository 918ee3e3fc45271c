/*
 * Binds one placement key string to a singleton SubscriptionAwareAd instance.
 */
package app.ad.placement

import com.bralerix.app.ad.SubscriptionAwareAd

object BannerPlacement : SubscriptionAwareAd("diy_ta_ba")
