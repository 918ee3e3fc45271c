/*
 * Singleton built on SubscriptionAwareAd, constructed with the string "ins_unlock_na".
 */
package app.unlock

import com.bralerix.app.ad.SubscriptionAwareAd

object InsUnlockNativeAd: SubscriptionAwareAd("ins_unlock_na")
