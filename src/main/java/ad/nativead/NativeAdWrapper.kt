/*
 * Wraps a loaded NativeAd as a BannerAd so it can be rendered into a parent ViewGroup. render
 * hands the caller's listener to the owning NativeAdLoader and picks a style. It then merges that
 * style with the show params, registers a paid-event handler, and inflates and binds the ad into a
 * newly created view holder. Revenue passes through preferences: with the compare load strategy
 * on, each paid event stores its value under the unit's revenue id. getRevenue reads that value
 * back and falls back to the unit's default revenue.
 */
package ad.nativead

import android.view.ViewGroup
import com.google.android.gms.ads.nativead.NativeAd
import com.kk.valtara.config.AdUnit
import ads.admob.AdMobManager
import ads.display.ShowParams
import ads.listener.AdEventListener
import adutils.valueInUnits
import app.ads.BannerAd
import app.report.AdmobReport

/**
 * Description:原生广告封装类
 */
class NativeAdWrapper(
    private val ad: NativeAd,
    private val nativeLoader: NativeAdLoader,
    oid: String,
    adUnit: AdUnit
) : BannerAd(oid, adUnit) {

    /** 原生视图，由 [NativeStyleOptions.createViewHolder] 创建 */
    private var view: NativeAdBinder? = null

    /**
     * Matches the format value that NativeAdLoader passes when it reports a click.
     */
    val adFormat: Int
        get() = 4

    override fun getRevenue(): Double {
        val revenueId = AdMobManager.getRevenueId(this.adUnit)
        return getPreferencesDouble(revenueId, this.adUnit.defaultRevenue)
    }

    override fun render(parent: ViewGroup, params: ShowParams?, listener: AdEventListener?) {
        nativeLoader.listener = listener
        var style = adUnit.adStyle
        val nativeStyle: NativeStyleOptions =
            AdMobManager.getNativeStyle(getEffectiveOid(), style.baseId)

        // The delegate oid's stored style replaces the unit style only when the delegate oid is
        // set and its style is non-empty.
        if (!getDelegateOid().isNullOrEmpty()) {
            val oidStyle = getStyle(getDelegateOid() ?: "")
            if (oidStyle.isNotEmpty()) {
                style = oidStyle
            }
        }
        // params may be null, in which case merge receives a null style.
        val mergeStyle = style.merge(params?.style)
        val paramsConfig = resolveConfig(params)

        // Runs once for each paid event after render, reporting both the revenue and a shown event
        // each time.
        ad.setOnPaidEventListener {
            reportRevenue(valueInUnits(it), paramsConfig)

            val networkName = AdMobManager.getMediationAdapterName(ad.responseInfo)
            val icon = AdmobReport(
                getEffectiveOid(),
                adFormat,
                adUnit.value,
                networkName,
                it
            )
            AdMobManager.onReportShown(icon)
            // 仅在比较策略开启时才保存收益，供下次平台比对使用
            if (adUnit.isCompareLoadStrategy) {
                val revenueId = AdMobManager.getRevenueId(adUnit)
                putPreferencesDouble(revenueId, valueInUnits(it))
            }
        }

        // createViewHolder may return null; then nothing is inflated or bound and view stays null.
        val nativeStyleCreateView = nativeStyle.createViewHolder(parent).apply {
            view = this
        }
        nativeStyleCreateView?.let {
            NativeAdRenderer()
                .inflate(parent, ad, it, nativeStyle.layoutId, mergeStyle)
            it.bindAd(getEffectiveOid(), adUnit, mergeStyle)
        }
    }
}
