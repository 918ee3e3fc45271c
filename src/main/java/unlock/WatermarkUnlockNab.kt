/*
 * Singleton subscription-aware ad placement registered under the key "watermark_unlock_nab".
 */
package unlock

import com.bralerix.app.ad.SubscriptionAwareAd

object WatermarkUnlockNab : SubscriptionAwareAd("watermark_unlock_nab")
