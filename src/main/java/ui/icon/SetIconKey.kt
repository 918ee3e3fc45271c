/*
 * Declares a single shared SubscriptionAwareAd created with one fixed string key.
 */
package ui.icon

import com.bralerix.app.ad.SubscriptionAwareAd

object SetIconKey: SubscriptionAwareAd("ic_set_na")
