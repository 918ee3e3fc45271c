package ads

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Interstitial popped when leaving the ZalleRio detail and tryout pages.
 */
object PopupAdPlacement : SubscriptionAwareRewardedAd("zr_popup_i")
