/*
 * Declares a singleton ad placement with oid diy_preview_enter_i, built on
 * SubscriptionAwareRewardedAd.
 */
package ads.diy

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object DiyPreviewEnterAd :
    SubscriptionAwareRewardedAd(oid = "diy_preview_enter_i")
