/*
 * Declares a singleton ad placement with oid diy_preview_na, built on SubscriptionAwareAd.
 */
package ads.diy

import com.bralerix.app.ad.SubscriptionAwareAd

object DiyPreviewNaAd : SubscriptionAwareAd(oid = "diy_preview_na")
