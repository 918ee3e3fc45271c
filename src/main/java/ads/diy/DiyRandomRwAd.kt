/*
 * Declares a singleton ad placement with oid diy_random_rw, built on
 * SubscriptionAwareInterstitialAd.
 */
package ads.diy

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object DiyRandomRwAd :
    SubscriptionAwareInterstitialAd(oid = "diy_random_rw")
