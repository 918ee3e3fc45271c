/*
 * Binds one fixed placement identifier to a shared SubscriptionAwareAd singleton.
 */
package ad.placement2

import com.bralerix.app.ad.SubscriptionAwareAd

object HomepageHighLevelBannerPlacement : SubscriptionAwareAd("homepage_hl_bo_nab")
