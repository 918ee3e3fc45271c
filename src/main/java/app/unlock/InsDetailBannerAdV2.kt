/*
 * Singleton on SubscriptionAwareAd, passing the same "ins_detail_ba" string as InsDetailBannerAd.
 */
package app.unlock

import com.bralerix.app.ad.SubscriptionAwareAd

object InsDetailBannerAdV2: SubscriptionAwareAd("ins_detail_ba") {
}
