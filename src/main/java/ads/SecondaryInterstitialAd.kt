package ads

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Second interstitial placement preloaded by the greeting detail page.
 */
object SecondaryInterstitialAd : SubscriptionAwareRewardedAd("festival_detail_exit_i")
