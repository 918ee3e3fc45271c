/*
 * Declares one shared SubscriptionAwareAd object, built from a single fixed string.
 */
package app.diy.config

import com.bralerix.app.ad.SubscriptionAwareAd

object DiyBottomBannerConfig : SubscriptionAwareAd("diy_cf_bo_ba")
