/*
 * Gates every AppLovin load through three checks before handing it to the subclass. load() first
 * calls the base load, then blockIfNotReady tests in order: is the SDK initialised, is this unit
 * already marked in AdIdRegistry, and has MaxAdAdapter recorded it as shown. The first failing
 * check posts an error callback to the main thread and stops. Otherwise the unit is marked and
 * loadAd runs. reportLoaded and reportError clear the mark, so the unit can load again.
 */
package ads3

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.ads.Ad
import ad.listener.AdUnitListener
import app.ads.loader.BaseAdLoader
import app.ads.loader.LoadParams
import app.ads.max.MaxAdAdapter
import com.applovin.sdk.AppLovinSdk
import com.kk.valtara.config.AdUnit

//AppLovin 广告加载，SDK 未初始化、正在加载或正在展示时直接回调错误
abstract class AdPresenter(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    BaseAdLoader(oid, adUnit, adUnitListener) {

    private fun blockIfNotReady(activity: Activity): Boolean {
        if (!isSdkInitialized(activity)) {
            //在主线程发送事件回调
            mainHandler.post { postNotInitialized(this) }
            return true
        }
        // A second load of a unit that is already loading is refused here, and the refusal goes
        // through reportRefused.
        if (AdIdRegistry.contains(adUnit.value)) {
            mainHandler.post { postLoading(this) }
            return true
        }
        if (MaxAdAdapter.wasShown(adUnit.value)) {
            //正在 impression，返回
            mainHandler.post { postShowing(this) }
            return true
        }
        return false
    }

    private fun isSdkInitialized(activity: Activity): Boolean {
        return AppLovinSdk.getInstance(activity.applicationContext).isInitialized
    }

    override fun reportError(code: Int, errorMsg: String) {
        super.reportError(code, errorMsg)
        AdIdRegistry.remove(adUnit.value)
    }

    /**
     * Calls the base reportError directly, skipping the override, so the first load's registry
     * mark survives. Routing this through reportError would clear the mark and let a third load
     * start while the first is still running.
     */
    private fun reportRefused(code: Int, errorMsg: String) {
        super.reportError(code, errorMsg)
    }

    override fun reportLoaded(ad: Ad) {
        super.reportLoaded(ad)
        AdIdRegistry.remove(adUnit.value)
    }

    abstract fun loadAd(activity: Activity, loadParams: LoadParams?)

    final override fun load(activity: Activity, loadParams: LoadParams?) {
        super.load(activity, loadParams)
        if (blockIfNotReady(activity)) return
        // The mark is set before loadAd, so a repeat call made during the load is refused by the
        // contains check above.
        AdIdRegistry.add(adUnit.value)
        loadAd(activity, loadParams)
    }

    companion object {
        /**
         * One main-looper handler is shared by all presenters, so every refusal callback is
         * delivered on the main thread even when load runs elsewhere.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        private fun postNotInitialized(presenter: AdPresenter) {
            presenter.reportError(1, "AppLovinSdk NOT Initialized")
        }

        private fun postLoading(presenter: AdPresenter) {
            presenter.reportRefused(
                210,
                "${presenter.adUnit.value} is loading"
            )
        }

        private fun postShowing(presenter: AdPresenter) {
            presenter.reportError(
                211,
                "${presenter.adUnit.value} is showing"
            )
        }
    }
}
