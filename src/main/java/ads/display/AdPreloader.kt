/*
 * Starts an ad load for the oid through AdScenes.showAd and, when the load callback fires, embeds
 * the ad into the ViewGroup and can show it too. The Activity and ViewGroup sit behind weak
 * references so the pending callback does not keep them alive. The callback stops if either is
 * gone, the view is detached, or the Activity is gone.
 */
package ads.display

import ad.converter.AdLogger
import ad.converter.isActivityGone
import ad.listener.AdListener2
import ad.scene.AdScenes
import android.app.Activity
import android.view.ViewGroup
import app.ads.loader.LoadParams
import java.lang.ref.WeakReference

/**
 * 广告预加载
 *
 * 使用场景：广告加载完成后直接展示
 *
 */
class AdPreloader constructor(private val oid: String, activity: Activity, viewGroup: ViewGroup) {

    private val activityRef = WeakReference(activity)
    private val viewGroupRef = WeakReference(viewGroup)

    /**
     * loadParams reach only the first showAd call, while showParams and the caller's listener
     * reach only the embedded load, never that first call.
     */
    fun preload(showAfterLoad: Boolean, loadParams: LoadParams?, showParams: ShowParams?, listener: AdListener2?) {
        val activity = activityRef.get() ?: return
        if (activity.isActivityGone()) {
            AdLogger.logError { "$oid start: activity is finishing" }
            return
        }
        AdLogger.logDebug { "$oid start: preload $showAfterLoad" }
        AdScenes.showAd(activity, oid, loadParams, object : AdListener2 {
            override fun onAdLoaded(oid: String) {
                super.onAdLoaded(oid)
                val vg = viewGroupRef.get() ?: return
                if (!vg.isAttachedToWindow) {
                    // 界面没打开状态下禁止
                    AdLogger.logWarn { "------------ $oid loaded, view inactive --------------" }
                    return
                }
                val currActivity = activityRef.get()
                if (currActivity.isActivityGone()) {
                    // 界面关闭时禁止
                    AdLogger.logWarn { "------------ $oid loaded, activity hasFinishing --------------" }
                    return
                }
                AdLogger.logInfo { "------------ $oid loaded, show --------------" }
                val banner = AdScenes.loadEmbeddedAd(vg, oid, showParam = showParams, adListener = listener)
                banner?.let { listener?.onBannerLoaded(it) }
                // With showAfterLoad set, showAd runs again on the live Activity after the embed.
                if (showAfterLoad && currActivity != null) {
                    AdScenes.showAd(currActivity, oid)
                }
            }
        })
    }

}
