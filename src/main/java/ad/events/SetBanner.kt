/*
 * Declares one shared SubscriptionAwareAd instance, built with the key kb_set_banner.
 */
package ad.events

import com.bralerix.app.ad.SubscriptionAwareAd

object SetBanner : SubscriptionAwareAd("kb_set_banner")
