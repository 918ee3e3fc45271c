/*
 * Declares one shared SubscriptionAwareAd instance, built with the key kb_unlock_na.
 */
package ad.events

import com.bralerix.app.ad.SubscriptionAwareAd

object UnlockNative : SubscriptionAwareAd("kb_unlock_na")
