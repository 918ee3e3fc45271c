/*
 * Wraps a loaded AdMob AdView as a BannerAd. render moves the view into the caller's container,
 * sends paid events to revenue reporting and sends clicks to the supplied listener. When the unit
 * uses the compare load strategy, each paid event's value is stored in preferences under the
 * unit's revenue id. getRevenue reads that value back and falls back to the unit's default revenue
 * when none is stored.
 */
package ads.admob2

import ads.admob.AdMobManager
import ads.display.ShowParams
import ads.listener.AdEventListener
import adutils.valueInUnits
import android.view.View
import android.view.ViewGroup
import app.ads.BannerAd
import app.ads.loader.LoadParams
import app.report.AdmobReport
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.kk.valtara.config.AdUnit

class AdMobBannerAd(private val adView: AdView, oid:String, adUnit: AdUnit):
    BannerAd(oid,adUnit) {
    private var placement:Int= 0
    private var requestParams: LoadParams? = null

    private var shown = false

    fun getAdType(): Int {
        return 6
    }
    override fun render(parent: ViewGroup, showParams: ShowParams?, l: AdEventListener?) {
        // The view may still be attached to an earlier container, and addView throws if the child
        // already has a parent, so it is detached first.
        parent.removeAllViews()
        if(adView.parent!=null)
            ((adView.parent) as ViewGroup).removeView(adView)
        val name=AdMobManager.getMediationAdapterName(adView.responseInfo)
        val showParams = resolveConfig(showParams)
        // The listener is set at render time so each paid event is reported with the resolved show
        // params. The adapter name is read once, before the listener is set.
        adView.setOnPaidEventListener { value ->
            val report=AdmobReport(
                getEffectiveOid(), getAdType(), adView.adUnitId,name,value)

            AdMobManager.run{ onReportShown(report) }
            reportRevenue(valueInUnits(value),showParams)
            if(adUnit.isCompareLoadStrategy)
                putPreferencesDouble(AdMobManager.getRevenueId(adUnit), valueInUnits(value))
        }
        adView.adListener=BannerClickListener(l,this,name)
        parent.addView(adView)
        adView.visibility=View.VISIBLE

        parent.visibility=View.VISIBLE
        shown=true
    }

    override fun getRevenue(): Double {
        return getPreferencesDouble(AdMobManager.getRevenueId(adUnit), adUnit.defaultRevenue)
    }

    override fun toString(): String {
        return "AdView-Admob: , ${super.toString()}"
    }

    class BannerClickListener(
        private val listener: AdEventListener? ,
        private val bannerAd: AdMobBannerAd,
        private val name: String?
    ):AdListener(){
        /**
         * Forwards the click to the caller's listener first, then sends an AdmobReport with a null
         * value through onReportLoaded.
         */
        override fun onAdClicked() {
            super.onAdClicked()
            listener?.onAdClicked()
            val report=AdmobReport(bannerAd.getEffectiveOid(),
                bannerAd.getAdType(),
                bannerAd.adView.adUnitId,
                name,
                null)
            AdMobManager.run { onReportLoaded(report) }
        }
    }
    fun setPlacement(p:Int) {
        placement=p
    }
    fun setRequestParams(p: LoadParams?) {
        requestParams = p
    }

    companion object
}
