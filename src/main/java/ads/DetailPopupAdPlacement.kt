package ads

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Interstitial shown over a ZalleRio content screen when its result pops up.
 */
object DetailPopupAdPlacement : SubscriptionAwareRewardedAd("zr_detail_popup_i")
