/*
 * Declares a shared SubscriptionAwareAd singleton identified by the key "apply_in_nab".
 */
package apply

import com.bralerix.app.ad.SubscriptionAwareAd

object ApplyInNab : SubscriptionAwareAd("apply_in_nab")
