/*
 * Declares a single shared SubscriptionAwareAd created with one fixed string key.
 */
package ui.icon

import com.bralerix.app.ad.SubscriptionAwareAd

object UnlockIconKey : SubscriptionAwareAd("icon_unlock_nab")
