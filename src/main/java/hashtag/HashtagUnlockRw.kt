/*
 * Singleton that only hands its key string to SubscriptionAwareInterstitialAd.
 */
package hashtag

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object HashtagUnlockRw : SubscriptionAwareInterstitialAd("hashtag_unlock_rw")
