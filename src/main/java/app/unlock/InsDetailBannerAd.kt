/*
 * Singleton built on SubscriptionAwareAd, constructed with the string "ins_detail_ba".
 */
package app.unlock

import com.bralerix.app.ad.SubscriptionAwareAd

object InsDetailBannerAd: SubscriptionAwareAd("ins_detail_ba") {
}
