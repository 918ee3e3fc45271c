/*
 * Singleton built on SubscriptionAwareAd, constructed with the string "bio_unlock_na".
 */
package app.unlock

import com.bralerix.app.ad.SubscriptionAwareAd

object BioUnlockNativeAd: SubscriptionAwareAd("bio_unlock_na")
