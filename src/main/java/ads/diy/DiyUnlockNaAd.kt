/*
 * Declares a singleton ad placement with oid diy_unlock_na, built on SubscriptionAwareAd.
 */
package ads.diy

import com.bralerix.app.ad.SubscriptionAwareAd

object DiyUnlockNaAd : SubscriptionAwareAd(oid = "diy_unlock_na")
