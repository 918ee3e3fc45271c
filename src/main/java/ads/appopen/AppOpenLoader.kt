/*
 * Loads an AppLovin MAX app open ad for one ad unit and turns the outcome into presenter reports.
 * A failure becomes reportError with the MAX code and description; a success records revenue and
 * hands a new MaxAppOpenPresenter, wrapping the same ad object, to reportLoaded.
 */
package ads.appopen

import android.app.Activity
import ads3.AdPresenter
import app.ads.loader.LoadParams
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.kk.valtara.config.AdUnit
import ad.listener.AdUnitListener
import app.ads.mediation.MaxHelper

public class AppOpenLoader(oid: String, adUnit: AdUnit, listener: AdUnitListener) : AdPresenter(oid, adUnit, listener) {
    override fun loadAd(context: Activity, params: LoadParams?) {
        // A fresh ad object is built on every call, tied to the application context rather than
        // the activity.
        val appOpenAd = MaxAppOpenAd(adUnit.value, context.applicationContext)
        val listenerBase = object :  AdListenerBase(oid){
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onAdLoadFailed(adUnitId, error)
                reportError(error.code, MaxHelper.describeError(error))
            }

            override fun onAdLoaded(ad: MaxAd) {
                super.onAdLoaded(ad)
                MaxHelper.recordRevenue(adUnit, ad)
                val presenter = MaxAppOpenPresenter(appOpenAd, getOid(), adUnit)
                presenter.setRevenue(ad.revenue)
                reportLoaded(presenter)
            }
        }
        // The listener is attached before loadAd so the load result reaches it.
        appOpenAd.setListener(listenerBase)
        appOpenAd.loadAd()
    }
}
