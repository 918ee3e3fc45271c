package ads

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * First interstitial placement preloaded by the greeting detail page.
 */
object PrimaryInterstitialAd : SubscriptionAwareRewardedAd("festival_detail_enter_i")
