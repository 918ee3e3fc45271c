/*
 * FullscreenAd is the base for full-screen ads: it stores an untyped ad object and leaves showing
 * it in an Activity to subclasses.
 */
package app.ads

import android.app.Activity
import ads.display.ShowParams
import com.kk.valtara.config.AdUnit
import ad.listener.AdCallback

abstract class FullscreenAd(private val ad: Any, oid: String, adUnit: AdUnit) : Ad(oid, adUnit) {
    abstract fun show(activity: Activity, config: ShowParams?, eventListener: AdCallback)
}
