/*
 * Binds one fixed placement identifier to a shared SubscriptionAwareAd singleton.
 */
package ad.placement2

import com.bralerix.app.ad.SubscriptionAwareAd

object HomepageBannerPlacement : SubscriptionAwareAd("homepage_bo_nab")
