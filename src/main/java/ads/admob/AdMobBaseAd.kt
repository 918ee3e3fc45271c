package ads.admob

import android.app.Activity
import ad.listener.AdUnitListener
import valtara.ValtaRa
import app.ads.loader.BaseAdLoader
import app.ads.loader.LoadParams
import com.kk.valtara.config.AdUnit

abstract class AdMobBaseAd(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : BaseAdLoader(oid, adUnit, adUnitListener) {

    protected abstract fun doShow(activity: Activity, params: LoadParams?)

    /**
     * This is final so subclasses cannot skip the SDK check. They do their work in doShow, which
     * runs only after ValtaRa is initialized.
     */
    final override fun load(activity: Activity, params: LoadParams?) {
        super.load(activity, params)
        if (!ValtaRa.isInitialized) {
            reportError(1, "Admob SDK NOT Initialed")
            return
        }
        doShow(activity, params)
    }
}
