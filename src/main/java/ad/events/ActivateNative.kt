/*
 * Declares one shared SubscriptionAwareAd instance, built with the key kb_activate_na.
 */
package ad.events

import com.bralerix.app.ad.SubscriptionAwareAd

object ActivateNative : SubscriptionAwareAd("kb_activate_na")
