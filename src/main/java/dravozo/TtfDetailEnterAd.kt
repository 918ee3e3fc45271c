/*
 * Singleton SubscriptionAwareRewardedAd slot keyed ttf_detail_enter_i; all of its behavior is
 * inherited.
 */
package dravozo

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object TtfDetailEnterAd : SubscriptionAwareRewardedAd("ttf_detail_enter_i")
