package tryoutad

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Interstitial shown when entering the keyboard tryout page (tryout type 21).
 */
object TryoutInterstitial : SubscriptionAwareRewardedAd("tryout_enter_i")
