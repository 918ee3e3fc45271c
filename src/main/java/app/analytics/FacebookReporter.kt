/*
 * Forwards purchase, ad-revenue and custom events to the Facebook app events logger. One lazily
 * created logger is shared by all calls. Each public logging method creates it from the app
 * context if init has not run yet, so callers do not have to call init first. AdMob and AppLovin
 * revenue reports are mapped into the same AdImpression event, which carries a bundle of revenue
 * and ad details.
 */
package app.analytics

import ads.report.MaxAdReport
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.report.AdmobReport
import app.utils.LogUtil
import base.AppContextHolder
import com.facebook.appevents.AppEventsLogger
import com.bralerix.app.ad.AdManager
import java.math.BigDecimal
import java.util.Currency

object FacebookReporter {

    /**
     * Stays null until init or the first logging call; once set, it is never replaced, so repeated
     * init calls only log and return.
     */
    private var logger: AppEventsLogger? = null

    fun init(context: Context) {
        if (logger != null) {
            LogUtil.debug(TAG, "FacebookReporter already init")
            return
        }
        logger = AppEventsLogger.newLogger(context)
    }

    fun logPurchase(value: Double, currency: Currency?, bundle: Bundle?) {
        if (logger == null) {
            init(AppContextHolder.getInstance().getContext())
        }
        if (LogUtil.isEnabled) {
            Log.d(TAG, "logPurchase $value , $bundle")
        }
        // Converting through the Double's string form makes the BigDecimal hold the printed
        // decimal value: 0.1 becomes exactly 0.1, not the long binary expansion that
        // BigDecimal(0.1) would give.
        val decimal = BigDecimal(value.toString())
        logger?.logPurchase(decimal, currency, bundle)
    }

    fun logAdMobRevenue(report: AdmobReport) {
        val sourceType = report.networkName ?: "unknown"
        val currencyCode = report.placementId
        logAdImpression(
            "AdMob",
            currencyCode,
            report.revenue,
            sourceType,
            report.describe(),
            report.adUnitId ?: ""
        )
    }

    fun logAppLovinRevenue(report: MaxAdReport) {
        // A report with no MaxAd is dropped without logging anything.
        val ad = report.maxAd ?: return
        logAdImpression(
            "AppLovin",
            "USD",
            ad.revenue,
            ad.networkName,
            ad.format.label,
            ad.adUnitId
        )
    }

    private fun logAdImpression(
        sourceType: String,
        currencyCode: String,
        value: Double,
        placement: String,
        adFormat: String,
        adUnitId: String

    ) {
        if (logger == null) {
            init(AppContextHolder.getInstance().getContext())
        }
        val bundle = Bundle()
        bundle.putString("fb_currency", currencyCode)
        bundle.putString("ad_type", adFormat)
        bundle.putString("ad_platform", sourceType)
        bundle.putString("ad_unit_id", adUnitId)
        bundle.putString("ad_mediation_platform", placement)
        bundle.putDouble("ad_revenue", value)
        // The revenue is passed twice: once as the event's summable value and once inside the
        // bundle under ad_revenue.
        logger?.logEvent("AdImpression", value, bundle)
    }

     fun logEvent(name: String, bundle: Bundle?) {
        if (logger == null) {
            init(AppContextHolder.getInstance().getContext())
        }
        // Debug output here depends on the AdManager debug flag, while logPurchase checks LogUtil
        // instead.
        if (AdManager.isDebugEnabled()) {
            Log.d(TAG, "$name $bundle")
        }
        logger?.logEvent(name, bundle)
    }

    private const val TAG = "FacebookReporter"

}
