package tryoutad

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Interstitial shown when leaving the keyboard tryout page (tryout type 21).
 */
object TryoutExitInterstitial : SubscriptionAwareRewardedAd("tryout_exit_i")
