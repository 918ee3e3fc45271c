/*
 * Passes ad callbacks and display calls to one AdUnitListener, tagging each event with the oid and
 * AdUnit given at construction. Full-screen ads get this object as their callback, so their events
 * come back through it. Banners are rendered and reported as shown straight away.
 */
package ads.admob

import android.app.Activity
import android.view.ViewGroup
import ad.listener.AdCallback
import ads.listener.AdEventListener
import ad.listener.AdUnitListener
import ads.display.AdDisplayer
import ads.display.ShowParams
import app.ads.BannerAd
import app.ads.FullscreenAd
import com.kk.valtara.config.AdUnit

class AdMobAdWrapper(
    private val oid: String,
    private val adUnit: AdUnit,
    private val listener: AdUnitListener
) : AdDisplayer, AdCallback, AdEventListener {

    override fun onLoad(params: ShowParams) {
        listener.onLoaded(oid, adUnit, params)
    }

    /**
     * A paid event is what reports a full-screen ad as shown; show itself reports nothing and
     * returns true whatever the ad does.
     */
    override fun onPaid(params: ShowParams?) {
        listener.onShown(oid, adUnit, params)
    }

    override fun onClick() {
        listener.onClicked(oid, adUnit)
    }

    override fun onRewarded() {
        listener.onRewarded(oid, adUnit)
    }

    override fun onDismiss() {
        listener.onClosed(oid, adUnit)
    }

    /**
     * onDismiss and onClose both report onClosed, so an ad that fires both gives two close events.
     */
    override fun onClose() {
        listener.onClosed(oid, adUnit)
    }

    override fun onError(code: Int, errorMsg: String, params: ShowParams?) {
        listener.onFailed(oid, adUnit, code, errorMsg, params)
    }

    override fun show(activity: Activity, ad: FullscreenAd, params: ShowParams?): Boolean {
        ad.show(activity, params, this)
        return true
    }

    override fun inflateAd(
        viewGroup: ViewGroup,
        ad: BannerAd,
        params: ShowParams?
    ): BannerAd {
        ad.render(viewGroup, params, this)
        listener.onShown(oid, adUnit, params)
        return ad
    }
}
