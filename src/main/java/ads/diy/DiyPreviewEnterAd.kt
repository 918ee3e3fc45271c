package ads.diy

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * One shared instance; rewarded slot under the key diy_preview_enter_i.
 */
object DiyPreviewEnterAd :
    SubscriptionAwareRewardedAd(key = "diy_preview_enter_i")
