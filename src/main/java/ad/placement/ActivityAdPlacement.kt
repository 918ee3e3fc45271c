/*
 * Full-screen ad placement. show passes null parameters to showWithListener, which logs the
 * arrival and lets the subclass's checkCanShow veto the show. Otherwise it asks ValtaRa to create
 * an ad unit for this placement.
 */
package ad.placement

import ad.info.AdEventLogger
import ad.listener.AdListener2
import valtara.ValtaRa
import android.app.Activity
import androidx.annotation.CallSuper
import ads.display.ShowParams

/**
 * 广告加载点：全屏模式
 */
abstract class ActivityAdPlacement(oid: String) : AdPlacement(oid) {

    @CallSuper
    open fun show(activity: Activity): Boolean {
        return showWithListener(activity, null, null)
    }

    @CallSuper
    open fun showWithListener(
        activity: Activity,
        showParams: ShowParams?,
        listener: AdListener2?
    ): Boolean {
        AdEventLogger.logShowArrival(placementId)
        // checkCanShow returns true to block. A block logs a notification and returns false
        // without calling ValtaRa.
        val blocked = checkCanShow(activity, showParams, listener)
        if (blocked) {
            // 位置拦截
            AdEventLogger.logShowBlockNotified(placementId)
            return false
        }

        val adUnit = ValtaRa.createAdUnit(activity, placementId, showParams, listener)
        // Success here means only that ValtaRa returned a non-null ad unit.
        if (adUnit != null) {
            return true
        }
        return false
    }


    /**
     * 检测此广告位是否可以开启展示live
     */
    protected abstract fun checkCanShow(activity: Activity, showParams: ShowParams?, listener: AdListener2?): Boolean
}
