/*
 * Singleton SubscriptionAwareAd slot keyed ttf_unlock_na; all of its behavior is inherited.
 */
package dravozo

import com.bralerix.app.ad.SubscriptionAwareAd

object TtfUnlockNaAd : SubscriptionAwareAd("ttf_unlock_na")
