/*
 * Declares a singleton ad placement with oid diy_detail_na, built on SubscriptionAwareAd.
 */
package ads.diy

import com.bralerix.app.ad.SubscriptionAwareAd

object DiyDetailNaAd :
    SubscriptionAwareAd(oid = "diy_detail_na")
