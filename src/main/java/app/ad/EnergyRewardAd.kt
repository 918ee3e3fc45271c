/*
 * Provides one app-wide ad object, built on a subscription-aware interstitial base with the key
 * energy_rw.
 */
package app.ad

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object EnergyRewardAd : SubscriptionAwareInterstitialAd("energy_rw")
