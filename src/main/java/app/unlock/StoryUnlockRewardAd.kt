/*
 * Singleton built on SubscriptionAwareInterstitialAd, constructed with the string
 * "story_unlock_rw".
 */
package app.unlock

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object StoryUnlockRewardAd : SubscriptionAwareInterstitialAd("story_unlock_rw")
