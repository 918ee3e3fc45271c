/*
 * Singleton subscription-aware ad placement registered under the key "cf_apply_nab".
 */
package unlock

import com.bralerix.app.ad.SubscriptionAwareAd

object CfApplyNab : SubscriptionAwareAd("cf_apply_nab")
