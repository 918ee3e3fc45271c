/*
 * Holds process-wide AdMob helper state and builders: request extras for collapsible banners and
 * range key-values, adaptive banner sizes from ValtaRa screen metrics, native style lookup and
 * report forwarding. The report listener, mediation config and native style map are plain fields
 * of this singleton. They are replaced whenever AdMobNetwork is constructed, so the last network
 * built wins, and reads before that see null or an empty map.
 */
package ads.admob

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import ad.converter.AdLogger
import ad.converter.isLandscape
import ad.converter.orientationName
import ad.mediation.MediationConfig
import ad.mediation.ReportListener
import ad.nativead.NativeStyleOptions
import ad.nativead.NativeAdBinder
import valtara.ValtaRa
import app.ads.loader.LoadParams
import app.report.AdmobReport
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.ResponseInfo
import com.kk.valtara.config.AdUnit
import com.kk.valtara.config.BannerExtra
import ui.nativebanner.NativeBannerViewHolder
import java.util.HashMap

object AdMobManager {
    private var reportListener: ReportListener? = null
    private var mediationConfig: MediationConfig? = null
    /**
     * Keyed by view type as a decimal string; setNativeOptions clears and refills it in full.
     */
    private val nativeOptionsMap = HashMap<String, NativeStyleOptions>()
    /**
     * Last fallback of getNativeStyle, which builds a NativeBannerViewHolder in the given parent.
     */
    private val defaultOptions: NativeStyleOptions = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeBannerViewHolder.create(parent)
        }
    }

    /**
     * Replaces rather than merges, so a null or empty map leaves no entries and getNativeStyle
     * then falls through to the mediation config or the default.
     */
    fun setNativeOptions(options: Map<String, NativeStyleOptions>?) {
        nativeOptionsMap.clear()
        if (!options.isNullOrEmpty()) {
            nativeOptionsMap.putAll(options)
        }
    }

    fun setMediationConfig(config: MediationConfig?) {
        mediationConfig = config
    }

    fun setReportListener(listener: ReportListener?) {
        reportListener = listener
    }

    /**
     * Always sets the collapsible anchor; null params or any orientation other than 1 give bottom.
     */
    fun buildCollapsibleExtras(params: LoadParams?): Bundle {
        return Bundle().apply {
            // orientation 1 anchors the collapsible banner at the top
            val anchor =
                if (params?.collapsibleOrientation == 1) {
                    "top"
                } else {
                    "bottom"
                }
            putString("collapsible", anchor)
            val requestId = params?.collapsibleRequestId
            // The request id is added only when it is present and isBlank rejects it.
            if (requestId != null && !requestId.isBlank()) {
                putString("collapsible_request_id", params?.collapsibleRequestId)
            }
        }
    }

    /**
     * Returns null when there is no response or no adapter class name; a name without the prefix
     * comes back unchanged.
     */
    fun getMediationAdapterName(adInfo: ResponseInfo?): String? {
        return adInfo?.mediationAdapterClassName
            ?.let { it.removePrefix("com.google.ads.mediation.") }
    }

    /**
     * Uses the part after the last slash as a suffix, so a/b/42 gives admob_revenue_id_42. An
     * empty value, no slash or a trailing slash all give the bare admob_revenue_id.
     */
    fun getRevenueId(adUnit: AdUnit): String {
        val value = adUnit.value
        if (value.isEmpty()) {
            return "admob_revenue_id"
        }
        val key = value.substringAfterLast('/', "")
        return if (key.isNotEmpty()) {
            "admob_revenue_id_$key"
        } else {
            "admob_revenue_id"
        }
    }

    /**
     * Returns a new Bundle holding the range key-values under admob_custom_keyvals, or null when
     * the unit has no range params; attachRangeExtra writes the same entry into the caller's
     * Bundle instead.
     */
    fun attachRangeBundle(oid: String, adUnit: AdUnit): Bundle? {
        val bundle = buildRangeBundle(adUnit) ?: return null
        val container = Bundle()
        container.putBundle("admob_custom_keyvals", bundle)
        AdLogger.logDebug {
            buildRangeExtraMessage(oid, container)
        }
        return container
    }

    fun attachRangeExtra(oid: String, extra: Bundle, adUnit: AdUnit) {
        // Leaves extra untouched when there are no range params; otherwise any existing
        // admob_custom_keyvals entry is overwritten.
        val bundle = buildRangeBundle(adUnit) ?: return
        extra.putBundle("admob_custom_keyvals", bundle)
        AdLogger.logDebug {
            buildRangeMessage(oid, extra)
        }
    }

    /**
     * Width in dp is the screen dimension less the margin, divided by density, and landscape takes
     * screenHeight as that dimension. For example, 1080 wide with margin 40 and density 2 gives
     * 520. Any exception falls back to the fixed AdSize.BANNER.
     */
    fun getAnchoredBannerSize(context: Context, params: LoadParams?): AdSize {
        try {
            val density = ValtaRa.density
            val margin = params?.adaptiveBannerWidthMargin ?: 0
            AdLogger.logInfo {
                buildAnchoredMessage(params, margin)
            }
            return if (params?.adaptiveOrientation.isLandscape()) {
                AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(
                    context,
                    ((ValtaRa.screenHeight - margin) / density).toInt()
                )
            } else {
                AdSize.getPortraitAnchoredAdaptiveBannerAdSize(
                    context,
                    ((ValtaRa.screenWidth - margin) / density).toInt()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return AdSize.BANNER
        }
    }

    fun getInlineBannerSize(context: Context, params: LoadParams?, extra: BannerExtra?): AdSize {
        try {
            val density = ValtaRa.density
            val margin = params?.adaptiveBannerWidthMargin ?: 0
            // The banner extra's maxHeight wins, then the load params value, then 70, so null
            // extra and null params give 70.
            val maxHeight = extra?.maxHeight?: (params?.inlineAdaptiveBannerMaxHeight ?: 70)
            AdLogger.logInfo {
                buildInlineMessage(params, margin, maxHeight)
            }
            // A positive cap asks for an inline size limited to that height; zero or less falls
            // through to the orientation-specific inline sizes, which are given only the width.
            return if (maxHeight > 0) {
                val width =
                    ((if (params?.adaptiveOrientation.isLandscape()) ValtaRa.screenHeight else ValtaRa.screenWidth) - margin) / density
                AdSize.getInlineAdaptiveBannerAdSize(width.toInt(), maxHeight)
            } else if (params?.adaptiveOrientation.isLandscape()) {
                AdSize.getLandscapeInlineAdaptiveBannerAdSize(
                    context,
                    ((ValtaRa.screenHeight - margin) / density).toInt()
                )
            } else {
                AdSize.getPortraitInlineAdaptiveBannerAdSize(
                    context,
                    ((ValtaRa.screenWidth - margin) / density).toInt()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return AdSize.BANNER
        }
    }

    /**
     * Lookup order is the mediation config by oid, then the native map by viewType as a string
     * (view type 3 looks up "3"), then an error log and the default style.
     */
    fun getNativeStyle(oid: String, viewType: Int): NativeStyleOptions {
        return mediationConfig?.getStyleOptions(oid) ?: nativeOptionsMap[viewType.toString()]
        ?: AdLogger.logError {
            buildDefaultStyleMessage(oid, viewType)
        }.let {
            defaultOptions
        }
    }

    private fun buildRangeBundle(adUnit: AdUnit): Bundle? {
        val rangeParams = adUnit.range?.params
        // A null range or null or empty params yield null, which both attach methods treat as
        // nothing to add.
        if (rangeParams.isNullOrEmpty()) {
            return null
        }
        val bundle = Bundle()
        rangeParams.forEach { (key, value) ->
            bundle.putString(key, value)
        }
        return bundle
    }

    private fun buildRangeExtraMessage(oid: String, bundle: Bundle): String {
        return "$oid Admob: add range request extra: $bundle"
    }

    private fun buildRangeMessage(oid: String, bundle: Bundle): String {
        return "$oid Admob: add range request extra: $bundle"
    }

    private fun buildAnchoredMessage(params: LoadParams?, margin: Int): String {
        return "getAnchoredAdaptiveBannerSize: orientation: ${params?.adaptiveOrientation.orientationName()}, margin: $margin"
    }

    private fun buildInlineMessage(
        params: LoadParams?,
        margin: Int,
        maxHeight: Int
    ): String {
        return "getInlineAdaptiveBannerSize: orientation: ${params?.adaptiveOrientation.orientationName()}, margin: $margin, maxHeight: $maxHeight"
    }

    private fun buildDefaultStyleMessage(oid: String, viewType: Int): String {
        return "$oid, Admob: use default native style, target style: $viewType"
    }

    /**
     * These report calls do nothing until a listener is set. Their callers report clicks through
     * onReportLoaded, paid events through onReportShown, rewards through onReportClicked and
     * full-screen shows through onReportFailed; each reaches the listener method that
     * AdRevenueTracker reports the same way as the Max event of that kind.
     */
    fun onReportLoaded(report: AdmobReport) {
        // Each report forwards one-to-one: loaded goes to onAdShown, failed to onAdFilled, shown
        // to onRevenue and clicked to onAdReady.
        reportListener?.onAdShown(report)
    }

    fun onReportFailed(report: AdmobReport) {
        reportListener?.onAdFilled(report)
    }

    fun onReportShown(report: AdmobReport) {
        reportListener?.onRevenue(report)
    }

    fun onReportClicked(report: AdmobReport) {
        reportListener?.onAdReady(report)
    }
}
