/*
 * Singleton SubscriptionAwareRewardedAd slot keyed ttf_set_exit_i; all of its behavior is
 * inherited.
 */
package dravozo

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object TtfSetExitAd : SubscriptionAwareRewardedAd("ttf_set_exit_i")
