/*
 * Carries the native style map, report listener and mediation config that AdMobNetwork hands to
 * AdMobManager.
 */
package ads.admob

import ad.mediation.MediationConfig
import ad.mediation.ReportListener
import ad.nativead.NativeStyleOptions

class AdMobOptions(
    val nativeOptions: Map<String, NativeStyleOptions>,
    val reportListener: ReportListener?,
    val mediationConfig: MediationConfig?
) {

}
