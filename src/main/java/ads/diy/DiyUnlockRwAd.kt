/*
 * Declares a singleton ad placement with oid diy_unlock_rw, built on
 * SubscriptionAwareInterstitialAd.
 */
package ads.diy

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object DiyUnlockRwAd :
    SubscriptionAwareInterstitialAd(oid = "diy_unlock_rw")
