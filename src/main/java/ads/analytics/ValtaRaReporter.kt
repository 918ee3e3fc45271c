/*
 * Each public report method builds a Bundle from AdInfo fields, config extras and the caller's
 * bundle. It sends that bundle to Firebase Analytics and, through dispatchToHandler, to the
 * ValtaRaTracker callback. recordAdRevenue drives trackRevenue, which adds each ad's revenue to
 * several accumulators and fires an event whenever one crosses its bound. It then writes them all
 * back to memory and preferences in a single saveRevenueCache call. Config strings read through
 * callback.getConfig decide which events go out and scale impression values. Firebase, preferences
 * and the formatter are created lazily on first use.
 */
package ads.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.kk.valtara.config.AdFormat
import ad.converter.AdLogger as AdTracker
import ad.info.AdEventLogger
import ad.info.AdInfo
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Currency

/**
 * Turns ad events into Firebase events and ValtaRaTracker calls, and keeps running revenue totals
 * persisted in "app_ad_track" preferences. The report and record methods catch exceptions so
 * reporting never throws to the caller.
 */
class ValtaRaReporter(callback: ValtaRaTracker) {

    private var callback: ValtaRaTracker? = callback

    /**
     * Lazy caches its first result, so if the callback has no context on first access this stays
     * null and every Firebase log is skipped for the life of the reporter.
     */
    private val analyticsLazy: Lazy<FirebaseAnalytics?> = lazy {
        this.callback?.getContext()?.let { FirebaseAnalytics.getInstance(it) }
    }
    /**
     * Same caching rule as analyticsLazy: a null first result means totals are never loaded from
     * or saved to preferences.
     */
    private val preferencesLazy: Lazy<SharedPreferences?> = lazy {
        this.callback?.getContext()?.getSharedPreferences("app_ad_track", Context.MODE_PRIVATE)
    }
    /**
     * The format is built once by RevenueFormatFactory and reused by buildRevenueEventName.
     */
    private val decimalFormatLazy: Lazy<DecimalFormat> = lazy(RevenueFormatFactory.instance)
    private val currency = Currency.getInstance("USD")

    /**
     * Sum of all revenue recorded; milestone event names are derived from it.
     */
    private var grandTotalRevenue = 0f
    /**
     * Revenue not yet sent as Total_Ads_Revenue_001; it drops to 0 once the sum reaches 0.01.
     */
    private var totalRevenue = 0f
    /**
     * grandTotalRevenue truncated to two decimals at the last milestone event.
     */
    private var grandReportRevenue = 0f
    /**
     * Revenue carried toward purchase_threshold_value; saved as -1 while that threshold is off,
     * and read back through coerceAtLeast(0f).
     */
    private var remoteReportRevenue = 0f
    /**
     * Revenue carried toward ads_threshold; 0 while that threshold is off.
     */
    private var remoteRevenueThreshold = 0f
    /**
     * Running revenue and count for ad formats listed in allowedFormats only.
     */
    private var rewardAdTotalRevenue: Float = 0f
    private var rewardAdTotalSize: Int = 0

    fun reportAdClick(report: AdInfo, bundle: Bundle? = null) {
        try {
            // Click events go out only when config "ad_imp_full" is "1".
            if (isFullImpressionEnabled) {
                logFirebaseEvent("ad_click_valtara", eventBundle(report, bundle))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportAdImpression(report: AdInfo, bundle: Bundle? = null) {
        try {
            // Exact, case-sensitive match on "AdMob"; every other source goes through the
            // network-name checks in reportNonAdmobImpression.
            if (report.adSource == "AdMob") {
                reportAdmobImpression(report, bundle)
            } else {
                reportNonAdmobImpression(report, bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("ValtaRaReporter", "reportAdImpression ${report.currency}, ${report.adUnitId}, failed")
        }
    }

    private fun reportAdmobImpression(report: AdInfo, bundle: Bundle?) {
        // Only model "1" logs AdMob-sourced impressions; every other value, including the empty
        // default, drops them.
        when (firebaseModel) {
            "0" -> Unit
            "1" -> logImpression(report, bundle)
            "2" -> Unit
            "3" -> Unit
            else -> Unit
        }
    }

    private fun reportNonAdmobImpression(report: AdInfo, bundle: Bundle?) {
        val model = firebaseModel
        // Case-insensitive substring match, so "AdMob" and "admob" both count; a null name counts
        // as not Admob.
        val isAdmob = report.networkName.orEmpty().contains("Admob", true)
        // Example for model "3": an Admob network with any precision other than "exact" is
        // skipped, while one with "exact" is logged. An unknown or empty model logs nothing.
        when (model) {
            "0" -> if (!isAdmob) logImpression(report, bundle)
            "1" -> logImpression(report, bundle)
            "2" -> if (!(isAdmob && (report.adFormat == 4 || report.revenuePrecision != "exact"))) logImpression(report, bundle)
            "3" -> if (!(isAdmob && report.revenuePrecision != "exact")) logImpression(report, bundle)
            else -> {}
        }
    }

    fun reportAdImpressionRevenue(report: AdInfo, bundle: Bundle? = null) {
        try {
            val sendBundle = revenueEventBundle(report, bundle)
            logFirebaseEvent("Ad_Impression_Revenue", sendBundle)
            // The same bundle goes to Firebase and the tracker; logAdClick is added only when
            // "ad_impression_revenue_af" is "1".
            dispatchToHandler { handler ->
                handler.logEventReport("Ad_Impression_Revenue", sendBundle, report)
                if (isRevenueAfEnabled) {
                    handler.logAdClick("Ad_Impression_Revenue", sendBundle, report)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportRewardAward(report: AdInfo, bundle: Bundle? = null) {
        try {
            val eventBundle = rewardEventBundle(report, bundle)
            logFirebaseEvent("reward_video_award", eventBundle)
            // reward_video_award always goes out; ad_reward_valtara is added only with
            // "ad_imp_full" set to "1".
            if (isFullImpressionEnabled) {
                logFirebaseEvent("ad_reward_valtara", eventBundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportRewardShow(report: AdInfo, bundle: Bundle? = null) {
        try {
            val sendBundle = rewardEventBundle(report, bundle)
            logFirebaseEvent("reward_video_show", sendBundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun recordAdRevenue(report: AdInfo) {
        try {
            trackRevenue(report)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Overwrite order matters: config extras replace the AdInfo fields, and the caller's bundle,
     * put last, replaces both.
     */
    private fun eventBundle(report: AdInfo, eventBundle: Bundle?): Bundle {
        val bundle = bundleOf()
        bundle.putString("oid", report.currency)
        bundle.putString("ad_platform", report.formatName)
        bundle.putString("ad_source", report.networkName.orEmpty())
        bundle.putString("ad_format", AdFormat.formatName(report.adFormat))
        bundle.putString("ad_unit_name", report.adUnitId.orEmpty())
        addConfigParams(bundle)
        eventBundle?.let(bundle::putAll)
        return bundle
    }

    /**
     * Same keys and overwrite order as eventBundle, plus "currency" and "value". A caller bundle
     * holding "value" therefore replaces the ad revenue.
     */
    private fun revenueEventBundle(report: AdInfo, eventBundle: Bundle?): Bundle {
        val bundle = Bundle()
        bundle.putString("oid", report.currency)
        bundle.putString("ad_platform", report.formatName)
        bundle.putString("ad_source", report.networkName.orEmpty())
        bundle.putString("ad_format", AdFormat.formatName(report.adFormat))
        bundle.putString("ad_unit_name", report.adUnitId.orEmpty())
        bundle.putString("currency", report.placementId)
        bundle.putDouble("value", report.revenue)
        addConfigParams(bundle)
        eventBundle?.let(bundle::putAll)
        return bundle
    }

    /**
     * Same as eventBundle but without "ad_format".
     */
    private fun rewardEventBundle(report: AdInfo, eventBundle: Bundle?): Bundle {
        val bundle = bundleOf()
        bundle.putString("oid", report.currency)
        bundle.putString("ad_platform", report.formatName)
        bundle.putString("ad_source", report.networkName.orEmpty())
        bundle.putString("ad_unit_name", report.adUnitId.orEmpty())
        addConfigParams(bundle)
        eventBundle?.let(bundle::putAll)
        return bundle
    }

    private fun addConfigParams(bundle: Bundle) {
        // Empty extras are skipped.
        callback?.getExtras()?.takeIf { !it.isEmpty() }?.let { params ->
            bundle.putAll(params)
        }
    }

    private fun trackRevenue(report: AdInfo) {
        val adRevenue = report.revenue
        // Totals are read from preferences only while all three in-memory totals are zero, which
        // holds on the first call after construction. Once any is nonzero, memory is used as is.
        if (grandTotalRevenue == 0f && totalRevenue == 0f && grandReportRevenue == 0f) {
            loadRevenueCache()
        }

        // Example: 0.004 carried plus 0.007 earned gives 0.011, so Total_Ads_Revenue_001 is sent
        // with 0.011 and the carry drops to 0. With 0.003 earned instead, 0.007 stays below and is
        // carried.
        var revenue = totalRevenue + adRevenue
        if (revenue >= 0.01) {
            val bundle = Bundle()
            bundle.putDouble("value", revenue)
            bundle.putString("currency", "USD")
            logFirebaseEvent("Total_Ads_Revenue_001", bundle)
            dispatchToHandler { handler ->
                handler.logImpressionEvent("Total_Ads_Revenue_001", bundle, report)
                handler.logEventReport("Total_Ads_Revenue_001", bundle, report)
            }
            revenue = 0.0
        }

        // -1 marks the purchase threshold as off; it is saved and later clamped to 0.
        var remoteRevenue = -1f
        val purchaseThreshold = purchaseThreshold
        if (purchaseThreshold > 0) {
            val reportRevenue = remoteReportRevenue.coerceAtLeast(0f) + adRevenue
            // Example: threshold 0.5, 0.45 carried, 0.1 earned gives 0.55, so logPurchase receives
            // 0.55 and the carry restarts at 0.
            if (reportRevenue >= purchaseThreshold) {
                val bundle = Bundle()
                bundle.putDouble("value", reportRevenue)
                bundle.putString("currency", "USD")
                dispatchToHandler { handler ->
                    handler.logPurchase(reportRevenue, bundle, report, currency)
                }
                remoteRevenue = 0f
            } else {
                remoteRevenue = reportRevenue.toFloat()
            }
        }

        // Returns the new ads_threshold carry; it is stored only with the rest in
        // saveRevenueCache.
        var remoteRevenueThreshold = trackAdsThreshold(adRevenue, report)
        var grandReportRevenue = grandReportRevenue
        val grandTotalRevenue = grandTotalRevenue + adRevenue
        // Example: last reported 1.22, total 1.2375 differs by 0.0175, so the event
        // Ad_Revenue_0123 is sent and 1.23 becomes the new reported value.
        if (grandTotalRevenue - grandReportRevenue >= 0.01) {
            val bundle = Bundle()
            bundle.putDouble("value", grandTotalRevenue)
            bundle.putString("currency", "USD")
            val eventName = buildRevenueEventName(grandTotalRevenue)
            logFirebaseEvent(eventName, bundle)
            dispatchToHandler { handler ->
                handler.logImpressionEvent(eventName, bundle, report)
                handler.logEventReport(eventName, bundle, report)
            }
            // Going through toString keeps the printed decimal digits, so truncating to two places
            // is not skewed by binary float noise.
            grandReportRevenue = BigDecimal(grandTotalRevenue.toString()).setScale(2, RoundingMode.DOWN).toFloat()
        }

        val rewardAdReportResult = trackRewardAd(adRevenue, report)
        // Nothing is stored before this call, so an exception earlier in trackRevenue leaves all
        // totals unchanged even if some events were already sent.
        saveRevenueCache(revenue.toFloat(), grandTotalRevenue.toFloat(), grandReportRevenue, remoteRevenue, remoteRevenueThreshold, rewardAdReportResult)
    }

    private fun trackAdsThreshold(adRevenue: Double, report: AdInfo): Float {
        val threshold = adsThreshold
        // The negation also turns off a NaN threshold; returning 0 clears the carry.
        if (!(threshold > 0)) {
            return 0f
        }

        var remoteRevenueThreshold = 0f
        val adsRevenue = this.remoteRevenueThreshold.toDouble() + adRevenue
        // Reaching the threshold sends ads_threshold and returns 0 so the carry restarts;
        // otherwise the new sum is returned as the carry.
        if (adsRevenue >= threshold) {
            val bundle = Bundle()
            bundle.putDouble("value", adsRevenue)
            bundle.putString("currency", "USD")
            logFirebaseEvent("ads_threshold", bundle)
            dispatchToHandler { handler ->
                handler.logEventReport("ads_threshold", bundle, report)
            }
        } else {
            remoteRevenueThreshold = adsRevenue.toFloat()
        }
        return remoteRevenueThreshold
    }

    private fun trackRewardAd(adRevenue: Double, report: AdInfo): RewardResult? {
        // Null tells saveRevenueCache to keep the reward counters as they are.
        if (!allowedFormats.contains(report.adFormat)) {
            return null
        }

        val newTotalRevenue = rewardAdTotalRevenue + adRevenue
        val newSize = rewardAdTotalSize + 1
        // Counters advance even while reporting is off, so enabling it later reports the full
        // running totals.
        if (isRewardReportEnabled) {
            dispatchToHandler { handler ->
                handler.logAdRevenue(report, newTotalRevenue, newSize)
            }
        }
        return RewardResult(newTotalRevenue.toFloat(), newSize)
    }

    private fun saveRevenueCache(
        newTotalRevenue: Float,
        newGrandTotalRevenue: Float, newGrandReportRevenue: Float,
        newRemoteReportRevenue: Float, newRemoteRevenueThreshold: Float,
        reward: RewardResult?
    ) {
        totalRevenue = newTotalRevenue
        grandTotalRevenue = newGrandTotalRevenue
        grandReportRevenue = newGrandReportRevenue
        remoteReportRevenue = newRemoteReportRevenue
        remoteRevenueThreshold = newRemoteRevenueThreshold

        if (reward != null) {
            rewardAdTotalRevenue = reward.revenue
            rewardAdTotalSize = reward.count
        }

        // Fields are updated before this point, so tracking continues for the session without
        // preferences; apply writes in the background.
        val sp = preferences ?: return
        val editor = sp.edit()
        editor.putFloat("total_revenue_cache", newTotalRevenue)
        editor.putFloat("grand_total_revenue_cache", newGrandTotalRevenue)
        editor.putFloat("grand_report_revenue_cache", newGrandReportRevenue)
        editor.putFloat("remote_report_revenue_cache", newRemoteReportRevenue)
        editor.putFloat("remote_revenue_threshold_cache", newRemoteRevenueThreshold)
        reward?.let {
            editor.putFloat("reward_ad_total_revenue_new_cache", it.revenue)
            editor.putInt("reward_ad_total_size_cache", it.count)
        }
        editor.apply()
    }

    // Event name from the first four digits of the revenue, zero-padded (1.23 -> Ad_Revenue_0123)
    private fun buildRevenueEventName(revenue: Double): String {
        try {
            // "#.00" with DOWN rounding truncates to two decimals and drops a zero integer part,
            // so 0.5 becomes ".50".
            val value = decimalFormat.format(revenue)
            val name = StringBuilder("Ad_Revenue_")
            val param = StringBuilder()
            // count is the zero padding needed for four digits. ".50" gives count 2 and
            // Ad_Revenue_0050; "12.34" gives count 0 and Ad_Revenue_1234. "123.45" gives count -1,
            // so there is no padding and only the first four digits, 1234, are kept.
            val count = 4 - (value.length - 1)
            if (count in 1..3) {
                for (i in 0 until count) {
                    param.append("0")
                }
            }
            for (char in value.toCharArray()) {
                if (char == '.') continue
                if (param.length < 4) {
                    param.append(char)
                }
            }
            return name.append(param).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Fallback name when formatting throws.
        return "Ad_Revenue_0001"
    }

    /**
     * Keeps the null check on callback in one place; when it is null the block is not run and the
     * event is dropped.
     */
    private fun dispatchToHandler(block: (ValtaRaTracker) -> Unit) {
        val handler = callback
        if (handler == null) {
            Log.e("ValtaRaReporter", "handleEvent: handler is null")
            return
        }
        block(handler)
    }

    private fun logFirebaseEvent(eventName: String, bundle: Bundle) {
        if (firebaseAnalytics == null) {
            Log.e("ValtaRaReporter", "logEvent: firebase is null, $eventName")
            return
        }
        firebaseAnalytics?.logEvent(eventName, bundle)
        // Debug log only after a successful hand-off to Firebase.
        AdTracker.logInfo { "ValtaRaReporter, firebase: $eventName, $bundle" }
    }

    /**
     * Keys match those written by saveRevenueCache; missing keys read as 0.
     */
    private fun loadRevenueCache() {
        val sp = preferences ?: return
        totalRevenue = sp.getFloat("total_revenue_cache", 0f)
        grandTotalRevenue = sp.getFloat("grand_total_revenue_cache", 0f)
        grandReportRevenue = sp.getFloat("grand_report_revenue_cache", 0f)
        remoteReportRevenue = sp.getFloat("remote_report_revenue_cache", 0f)
        remoteRevenueThreshold = sp.getFloat("remote_revenue_threshold_cache", 0f)
        rewardAdTotalRevenue = sp.getFloat("reward_ad_total_revenue_new_cache", 0f)
        rewardAdTotalSize = sp.getInt("reward_ad_total_size_cache", 0)
    }

    private fun logImpression(report: AdInfo, bundle: Bundle?) {
        // With a RevenueCache source, its profit replaces the ad revenue, capped at
        // report.revenue: profit 0.5 against revenue 0.3 sends 0.3. A non-positive profit sends
        // nothing, and the percent config is not consulted on this path.
        if (RevenueCache.isSourceSet()) {
            val realValue = RevenueCache.getProfit()
            if (!(realValue > 0)) return
            val revenue = if (realValue <= report.revenue) realValue else report.revenue
            val impressionBundle = revenueEventBundle(report, bundle).also { params ->
                params.putString("config", "${RevenueCache.getSourceCode()}")
                params.putDouble("value", revenue)
            }
            logFirebaseEvent("ad_impression", impressionBundle)
            RevenueCache.addRealValue(revenue, preferences)
            return
        }
        // 0 suppresses the event, and -1 (unset or out of range) sends the unscaled revenue.
        // Values 1..100 scale it: 40 on 0.5 sends 0.2 with config "40".
        val percent = impressionPercent
        if (percent == 0) return
        val impressionBundle = revenueEventBundle(report, bundle).also { params ->
            if (percent != -1) {
                params.putString("config", percent.toString())
                params.putDouble("value", report.revenue * percent / 100)
            }
        }
        logFirebaseEvent("ad_impression", impressionBundle)
    }

    fun attach(handler: ValtaRaTracker) {
        // A tracker adapter from the handler takes precedence; otherwise a FirebaseTracker wraps
        // the possibly null analytics instance.
        val tracker = handler.getTrackerAdapter() ?: FirebaseTracker(firebaseAnalytics, handler)
        AdEventLogger.registerTracker(tracker)
        Log.i("ValtaRaReporter", "ValtaRaReporter attach: name: ${tracker.name}, version: ${tracker.version}")
    }

    fun reportToTracker(report: AdInfo) {
        // Does nothing while Firebase is unavailable.
        if (firebaseAnalytics == null) return
        RevenueCache.updateFromReport(report, preferences, impressionTotalPercent, firebaseModel)
    }

    /**
     * Missing, non-numeric or outside 0..100 all read as -1.
     */
    private val impressionPercent: Int
        get() = (callback?.getConfig("ad_impression_percent")?.toIntOrNull() ?: -1)
            .let { if (it in 0..100) it else -1 }

    private val impressionTotalPercent: Int
        get() = (callback?.getConfig("ad_impression_total_percent")?.toIntOrNull() ?: -1)
            .let { if (it in 0..100) it else -1 }

    /**
     * Empty when unset, which falls to the else branches of both impression dispatchers.
     */
    private val firebaseModel: String
        get() = callback?.getConfig("valtara_firebase_model") ?: ""

    private val decimalFormat: DecimalFormat
        get() = decimalFormatLazy.value

    private val firebaseAnalytics: FirebaseAnalytics?
        get() = analyticsLazy.value

    private val isRevenueAfEnabled: Boolean
        get() = callback?.getConfig("ad_impression_revenue_af") == "1"

    private val isRewardReportEnabled: Boolean
        get() = callback?.getConfig("ad_reward_total_report_enable") == "1"

    private val preferences: SharedPreferences?
        get() = preferencesLazy.value

    /**
     * Missing, empty or unparsable config reads as 0, which turns the threshold off.
     */
    private val adsThreshold: Float
        get() {
            try {
                val value = callback?.getConfig("ads_threshold").orEmpty()
                if (value.isEmpty()) return 0f
                return value.toFloatOrNull() ?: 0f
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return 0f
        }

    /**
     * Same parsing as adsThreshold; 0 turns purchase tracking off.
     */
    private val purchaseThreshold: Float
        get() {
            try {
                val value = callback?.getConfig("purchase_threshold_value").orEmpty()
                if (value.isEmpty()) return 0f
                return value.toFloatOrNull() ?: 0f
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return 0f
        }

    private val isFullImpressionEnabled: Boolean
        get() = callback?.getConfig("ad_imp_full") == "1"

    /**
     * Carries the new reward totals from trackRewardAd to saveRevenueCache.
     */
    private class RewardResult(
        val revenue: Float,
        val count: Int,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RewardResult) return false

            // Float.compareTo treats NaN as equal to itself and 0.0 as different from -0.0, unlike
            // ==.
            if (revenue.compareTo(other.revenue) != 0) return false
            if (count != other.count) return false

            return true
        }

        override fun hashCode(): Int {
            var result = revenue.hashCode()
            result = 31 * result + count.hashCode()
            return result
        }

        override fun toString(): String {
            return "RewardAdReportResult(revenue=$revenue, count=$count)"
        }
    }

    companion object {
        /**
         * Only ad formats 3 and 1 count toward reward totals.
         */
        private val allowedFormats: List<Int> = listOf(3, 1)
    }

}
