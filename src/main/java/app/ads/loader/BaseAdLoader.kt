package app.ads.loader

import android.app.Activity
import androidx.annotation.CallSuper
import app.ads.Ad
import com.kk.valtara.config.AdUnit
import ad.listener.AdUnitListener

/**
 * Basic implementation that reports load start event in [load].
 *
 * Subclasses override [load] but *must* call super.
 */
abstract class BaseAdLoader(
    override val oid: String,
    override val adUnit: AdUnit,
    private val adUnitListener: AdUnitListener
) : AdLoader {

    @CallSuper
    override fun load(activity: Activity, loadParams: LoadParams?) {
        // Runs before any subclass work, so every load reports a start first; skipping super drops
        // it.
        adUnitListener.onLoadStart(oid, adUnit)
    }

    @CallSuper
    protected open fun reportLoaded(ad: Ad) {
        adUnitListener.onLoaded(ad)
    }

    @CallSuper
    protected open fun reportError(errorCode: Int, errorMsg: String) {
        // Failures report oid and adUnit, while success passes only the ad.
        adUnitListener.onLoadFailed(oid, adUnit, errorCode, errorMsg)
    }
}
