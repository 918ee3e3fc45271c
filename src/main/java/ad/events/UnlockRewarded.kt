/*
 * Declares one shared SubscriptionAwareInterstitialAd instance, built with the key kb_unlock_rw.
 */
package ad.events

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object UnlockRewarded : SubscriptionAwareInterstitialAd("kb_unlock_rw")
