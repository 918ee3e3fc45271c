/*
 * Declares a shared SubscriptionAwareInterstitialAd singleton identified by the key
 * "lock_unlock_rw".
 */
package lockscreen

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object LockUnlockRw : SubscriptionAwareInterstitialAd("lock_unlock_rw")
