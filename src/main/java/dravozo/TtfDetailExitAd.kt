/*
 * Singleton SubscriptionAwareRewardedAd slot keyed ttf_detail_exit_i; all of its behavior is
 * inherited.
 */
package dravozo

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object TtfDetailExitAd : SubscriptionAwareRewardedAd("ttf_detail_exit_i")
