/*
 * Singleton subscription-aware interstitial placement registered under the key
 * "watermark_unlock_rw".
 */
package unlock

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object WatermarkUnlockRw : SubscriptionAwareInterstitialAd("watermark_unlock_rw")
