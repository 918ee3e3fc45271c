/*
 * Declares a shared SubscriptionAwareAd singleton identified by the key "lock_detail_nab".
 */
package lockscreen

import com.bralerix.app.ad.SubscriptionAwareAd

object LockDetailNab : SubscriptionAwareAd("lock_detail_nab")
