/*
 * BannerAd is the base for banner ads. show fills in the parent oid through resolveConfig and
 * passes the work to the subclass's render. getStyle looks up a placement's AdStyle in AdScenes.
 */
package app.ads

import ad.scene.AdScenes
import ads.display.ShowParams
import android.view.ViewGroup
import com.kk.valtara.config.AdStyle
import com.kk.valtara.config.AdUnit
import ads.listener.AdEventListener

abstract class BannerAd(oid: String, adUnit: AdUnit) : Ad(oid, adUnit) {

    protected fun getStyle(placeName: String): AdStyle {
        return AdScenes.getStyle(placeName)
    }

    fun show(parent: ViewGroup, config: ShowParams? = null) {
        // No event listener is passed, so render always receives null here.
        return render(parent, resolveConfig(config), null)
    }

    abstract fun render(parent: ViewGroup, conf: ShowParams?, listener: AdEventListener?)
}
