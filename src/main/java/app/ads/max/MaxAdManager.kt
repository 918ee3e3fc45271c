/*
 * Holds MAX settings for the whole process: the report listener, the resolver and a map of native
 * ad configurations, all set by MaxAdAdapterFactory. getNativeOption resolves a native
 * configuration in three steps, the report methods forward to the listener when one is set, and
 * resizeAdView fits a banner view's layout params to a reported size. The fields are plain vars
 * and a HashMap with no locking.
 */
package app.ads.max

import adreport.AdReportListener
import adreport.AdSourceResolver
import ad.converter.AdLogger
import ads.report.MaxAdReport
import ads.max.nativead.MaxNativeAdStyleBinder
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import app.ad.render.NativeAdConfig
import app.ad.render.NativeAdViewBinder
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

object MaxAdManager {

    private var reportEventListener: AdReportListener? = null

    private var logger: AdSourceResolver? = null

    private val nativeOptionsMap: MutableMap<String, NativeAdConfig> = HashMap()

    /**
     * Fallback for getNativeOption; its getter calls MaxNativeAdStyleBinder.create() on every
     * access.
     */
    private val defaultNativeOption = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder get() =
            MaxNativeAdStyleBinder.create()
    }

    /**
     * The resolver is asked first, by oid. Only when it is absent or returns null is the map
     * consulted, keyed by mediaViewId as text, so mediaViewId 3 looks up "3". If both miss, an
     * error is logged and the default is returned.
     */
    fun getNativeOption(oid: String, mediaViewId: Int): NativeAdConfig {
        logger?.getAdLoader(oid)?.let {
            return it
        }

        nativeOptionsMap[mediaViewId.toString()]?.let {
            return it
        }

        AdLogger.logError {
            "$oid, Max: use default native style, target style: $mediaViewId"
        }
        return defaultNativeOption
    }

    fun setNativeOptions(
        nativeOptions: Map<String, NativeAdConfig>?
    ) {
        nativeOptionsMap.clear()
        if (nativeOptions.isNullOrEmpty()) return
        nativeOptionsMap.putAll(nativeOptions)
    }

    fun setLogger(adapterLogger: AdSourceResolver?) {
        logger = adapterLogger
    }

    fun setReportEventListener(eventListener: AdReportListener?) {
        reportEventListener = eventListener
    }

    /**
     * Each report method does nothing until setReportEventListener has received a non-null
     * listener.
     */
    fun reportLoad(report: MaxAdReport) {
        reportEventListener?.onRewardEarned(report)
    }

    fun reportShow(report: MaxAdReport) {
        reportEventListener?.onAdClicked(report)
    }

    fun reportClose(report: MaxAdReport) {
        reportEventListener?.onRewardShow(report)
    }

    fun reportError(report: MaxAdReport) {
        reportEventListener?.onRevenue(report)
    }

    fun resizeAdView(context: Context, adView: MaxAdView, size: AppLovinSdkUtils.Size?) {
        if (size == null) return
        val width = size.width
        val height = size.height
        // A null size or any side of zero or less leaves the view untouched. Example: 320x50 dp at
        // density 2 gives 640x100 px; with current params of 1080x100 the widths differ, so
        // centered params of 1080x100 are set.
        if (width <= 0 || height <= 0) return
        val widthPx = AppLovinSdkUtils.dpToPx(context, width)
        val heightPx = AppLovinSdkUtils.dpToPx(context, height)
        val currentWidth = adView.layoutParams?.width ?: 0
        val currentHeight = adView.layoutParams?.height ?: 0
        if (currentWidth != widthPx || currentHeight != heightPx) {
            // Keeps the current width (set by the loader) and applies the new height; without
            // layout params the new width is applied as well
            val layoutParams = FrameLayout.LayoutParams(if (currentWidth == 0) widthPx else currentWidth, heightPx).apply {
                gravity = Gravity.CENTER
            }
            adView.layoutParams = layoutParams
        }
    }
}
