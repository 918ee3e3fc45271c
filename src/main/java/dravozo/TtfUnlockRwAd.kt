/*
 * Singleton SubscriptionAwareInterstitialAd slot keyed ttf_unlock_rw; all of its behavior is
 * inherited.
 */
package dravozo

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object TtfUnlockRwAd : SubscriptionAwareInterstitialAd("ttf_unlock_rw")
