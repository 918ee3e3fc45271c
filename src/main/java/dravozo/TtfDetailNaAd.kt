/*
 * Singleton SubscriptionAwareAd slot keyed ttf_detail_na; all of its behavior is inherited.
 */
package dravozo

import com.bralerix.app.ad.SubscriptionAwareAd

object TtfDetailNaAd: SubscriptionAwareAd("ttf_detail_na")
