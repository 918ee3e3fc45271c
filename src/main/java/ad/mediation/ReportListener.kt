/*
 * Logs each of the four AdMob report events through AdLogger, prefixed by the report's currency
 * and a fixed listener name; implementers add their own handling by overriding and calling super.
 */
package ad.mediation

import ad.converter.AdLogger
import androidx.annotation.CallSuper
import app.report.AdmobReport

/**
 * Receives the AdMob network's reports (AdMobManager.onReport*). The counterpart of the Max side's
 * adreport.AdReportListener.
 */
interface ReportListener {
    /**
     * The annotation asks every override to call this body, so the log line is kept.
     */
    @CallSuper
    fun onAdReady(report: AdmobReport) {
        AdLogger.logInfo { "${report.currency}, ${getListenerName()} onAdReady: report: $report" }
    }

    @CallSuper
    fun onAdShown(report: AdmobReport) {
        AdLogger.logInfo { "${report.currency}, ${getListenerName()} onAdShown: report: $report" }
    }

    @CallSuper
    fun onAdFilled(report: AdmobReport) {
        AdLogger.logInfo { "${report.currency}, ${getListenerName()} onAdFilled: report: $report" }
    }

    @CallSuper
    fun onRevenue(report: AdmobReport) {
        AdLogger.logInfo { "${report.currency}, ${getListenerName()} onRevenue: report: $report" }
    }

    /**
     * Fixed, so every log line shows this same name whatever class implements the interface.
     */
    private fun getListenerName() =
        "AdmobReportListener"
}
