/*
 * Lets the unlock bottom sheet work against a BritenixDetailActivity. It serves ads chosen by the
 * activity's resType and a localized title, and sends unlock and apply requests back to the
 * activity. Download progress goes the other way: the activity calls the notify methods, and they
 * pass each event to whatever UnlockDownloadListener was last registered. Until a listener is set,
 * every notify call does nothing.
 */
package com.bralerix.app.main.britenix.detail

import androidx.fragment.app.FragmentManager
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.emoji.anim.RewardAdManager
import app.emoji.anim.UnlockNaAnimation
import java.lang.ref.WeakReference

class BritenixDetailUnlockHandler(private val detailActivity: BritenixDetailActivity) : UnlockController {

    /**
     * Held weakly so this handler does not keep the listener alive. If the listener was collected
     * or never set, notify calls are silently dropped.
     */
    private var listener: WeakReference<UnlockDownloadListener?>? = null

    override fun getEmbeddedAd(): SubscriptionAwareAd? {
        return UnlockNaAnimation.forType(detailActivity.resType)
    }

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd? {
        return RewardAdManager.forType(detailActivity.resType)
    }

    override fun getUnlockedTitle(): String {
        return detailActivity.getString(R.string.unlock_successfully)
    }

    override fun setResourceListener(resourceListener: UnlockDownloadListener?) {
        // Passing null still wraps it, and get() then returns null, so this in effect clears the
        // listener.
        listener = WeakReference(resourceListener)
    }

    override fun unlockResource() {
        detailActivity.unlockResource()
    }

    override fun applyResource() {
        detailActivity.applyResource()
    }

    fun notifyStartDownload() {
        listener?.get()?.onStartDownload()
    }

    fun notifyProgress(progress: Int) {
        listener?.get()?.onProgress(progress)
    }

    fun notifyDownloaded() {
        listener?.get()?.onDownloaded()
    }

    fun showUnlockSheet(trackSpec: TrackSpec) {
        // The sheet gets this handler as its UnlockController, so its ad, title, unlock and apply
        // requests come back through the methods above.
        val sheetFragment = UnlockBottomSheetFragment.create(this)
        UnlockBottomSheetFragment.attachTrackSpec(sheetFragment, trackSpec)
        val fragmentManager: FragmentManager = detailActivity.supportFragmentManager
        sheetFragment.showAllowingStateLoss(fragmentManager, "UnlockSheetFragment")
    }
}
