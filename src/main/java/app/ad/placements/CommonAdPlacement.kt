package app.ad.placements

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * The full-screen placement shared by the screens that have none of their own; singleton, its only
 * state is the key passed to the base class.
 */
object CommonAdPlacement : SubscriptionAwareRewardedAd("common_i")
