/*
 * Defines ad report callbacks whose default bodies only log the report's currency, a fixed
 * listener name and the report itself. Because each is marked @CallSuper, an implementer that
 * overrides one must call super to keep that logging.
 */
package adreport

import ad.converter.AdLogger
import androidx.annotation.CallSuper
import ads.report.MaxAdReport

interface AdReportListener {
    @CallSuper
    fun onAdClicked(report: MaxAdReport) {
        AdLogger.logInfo { "${report.currency}, ${getListenerName()} onAdClicked: report: $report" }
    }

    @CallSuper
    fun onRevenue(report: MaxAdReport) {
        AdLogger.logInfo { "${report.currency}, ${getListenerName()} onRevenue: report: $report" }
    }

    @CallSuper
    fun onRewardEarned(report: MaxAdReport) {
        AdLogger.logInfo { "${report.currency}, ${getListenerName()} onRewardEarned: report: $report" }
    }

    @CallSuper
    fun onRewardShow(report: MaxAdReport) {
        AdLogger.logInfo { "${report.currency}, ${getListenerName()} onRewardShow: report: $report" }
    }

    /**
     * Returns a constant, so every implementer logs under the same name.
     */
    private fun getListenerName() =
        "MaxReportListener"
}
