/*
 * Shows one wallpaper of a theme pack and lets the user unlock it with a reward ad, then apply it.
 * initViews attaches the pack item from the activity-scoped ThemePackDetailViewModel, and
 * initObservers wires up the buttons, the ad listener and the result of the set-as dialog. An
 * unlock tap either shows the ad from getTelsaVan() if it is already loaded, or enters a waiting
 * state: the loading bar replaces the button, the ad is requested, and a Galvedex timer may open a
 * reward page instead. onUnlockEnd resets the buttons and clears the view model's wait flag.
 * onUnlockError does the same only while an unlock is waiting, and only a rewarded end unlocks the
 * resource.
 */
package com.bralerix.app.ui.wallpaper.lock

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BindingFragment
import base.AppContextHolder
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.main.mine.rate.RateTracker
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.wallpaper.set.WallpaperSetAsFragment
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.FragmentWallpaperDetailBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils.runWhenAdded
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.tracking.ResType
import com.bralerix.app.tracking.applyLock
import com.bralerix.app.tracking.getSpecFromIntent
import app.ad.placements.WallpaperSetNative
import app.graphics.RemoteConfig
import app.graphics.ScreenUtils
import lockscreen.LockDetailNab
import lockscreen.LockUnlockRw

class WallpaperLockDetailFragment : BindingFragment<FragmentWallpaperDetailBinding>(), UnlockController {

    private var onDownloadListener: UnlockDownloadListener? = null

    private val viewModel: WallpaperLockDetailViewModel by viewModels()
    /**
     * Read once when the fragment is built. Only the exact value "1" makes a tap anywhere on the
     * wallpaper act for whichever of the unlock or apply buttons is visible.
     */
    private val clickZone = RemoteConfig.get().getValue("wallpaper_click_zone") == "1"
    /**
     * Holds the pending Galvedex fallback timer, so a loaded ad can cancel it and a repeated
     * unlock tap does not start a second one.
     */
    private var timeOutTask: Job? = null

    /**
     * Added to the unlock ad in initObservers and removed in onDestroyView, so each view instance
     * registers it once.
     */
    private val adListener = object : AdLoadReportingAd() {
        override fun onAdFailed(oid: String, errorMsg: String) {
            super.onAdFailed(oid, errorMsg)
            onUnlockError()
        }

        override fun onAdRewarded(oid: String) {
            super.onAdRewarded(oid)
            // isRewardEarned comes from the base listener. A false value restores the unlock
            // button without unlocking anything.
            onUnlockEnd(isRewardEarned)
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onUnloadAdLoaded()
        }
    }

    /**
     * Built anew on every read from the host activity's intent, or an empty spec when there is no
     * activity or intent. It is then tagged with the timeout entry type and the unlock ad's
     * placement id.
     */
    private val galvedexTrackSpec: TrackSpec
        get() {
            val spec = activity?.intent?.let {
                getSpecFromIntent(it)
            } ?: TrackSpec()
            spec.putExtra("enter_type", "reward_video_timeout")
            spec.putExtra("oid", getTelsaVan().placementId)
            return spec
        }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWallpaperDetailBinding {
        return FragmentWallpaperDetailBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun initViews() {
        val viewModel: ThemePackDetailViewModel by activityViewModels()
        // Without a pack item the fragment view model is never attached, and the click-zone
        // handler and reward config fetch are skipped as well.
        val themePackItem = viewModel.themePackItem ?: return
        this.viewModel.attach(themePackItem, viewModel.packType)
        binding.wallpaperLayout.viewScale = 0.9f
        if (clickZone) {
            binding.wallpaperLayout.setOnClickListener {
                // Button visibility picks the action, so a tap while both buttons are hidden does
                // nothing.
                if (binding.btnUnlock.isVisible) {
                    onStartUnlock()
                    this.viewModel.themePackItem?.lockContent?.let {
                        this.viewModel.reportUnlockClick(activity?.intent, it)
                    }
                } else if (binding.applyTV.isVisible) {
                    applyResource()
                    this.viewModel.themePackItem?.lockContent?.let {
                        this.viewModel.reportApplyClick(activity?.intent, it)
                    }
                }
            }
        }
        // Fetches the reward settings early, so startTimeoutGalvedex can read them when an unlock
        // tap starts the timer.
        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    override fun initObservers() {
        getTelsaVan().addListener(adListener)
        viewModel.wallpaper.observe(viewLifecycleOwner) { wallpaper ->
            binding.wallpaperLayout.setData(wallpaper)
        }
        // Keeps the unlock and apply buttons as opposites and clears any loading bar left from a
        // pending unlock.
        viewModel.itemUnlocked.observe(viewLifecycleOwner) { unlocked ->
            binding.btnUnlock.visibility = if (unlocked) View.GONE else View.VISIBLE
            ViewVisibility.hide(binding.loadingBar)
            binding.applyTV.visibility = if (unlocked) View.VISIBLE else View.GONE
        }
        binding.applyTV.setOnClickListener {
            applyResource()
            viewModel.themePackItem?.lockContent?.let {
                viewModel.reportApplyClick(activity?.intent, it)
            }
        }
        binding.btnUnlock.setOnClickListener {
            onStartUnlock()
            viewModel.themePackItem?.lockContent?.let {
                viewModel.reportUnlockClick(activity?.intent, it)
            }
        }
        // Handles results posted under the "wallpaper_set" key. It reports the chosen target, then
        // opens the rate page unless the fragment has no context.
        setFragmentResultListener("wallpaper_set") { _, resultBundle ->
            val target = resultBundle.getString("target")
            viewModel.reportApplied(activity?.intent, target)
            context?.let {
                RateTracker.launchRateActivity(
                    it, ResType.WALLPAPER.typeName
                )
            }
        }
        // Uses realBinding because cover events can arrive when no view exists. The ad container
        // returns on cover hide only for users who are not subscribed.
        AdCoverManager.registerObserver(this@WallpaperLockDetailFragment, object : AdCoverManager.CoverObserver {
            override fun onCoverShown() {
                realBinding?.adContainer?.let { ViewVisibility.hide(it) }
            }

            override fun onCoverHidden() {
                if (!Subscribe2.isSubscribed()) {
                    realBinding?.adContainer?.let { ViewVisibility.show(it) }
                }
            }
        })
    }

    override fun getEmbeddedAd(): SubscriptionAwareAd =
        LockDetailNab
    override fun getTelsaVan(): SubscriptionAwareInterstitialAd =
        LockUnlockRw
    val resourcePage: FragmentActivity
        get() = requireActivity()
    override fun getUnlockedTitle(): String =
        getString(R.string.unlock_wallpaper_successfully)

    /**
     * Only RESULT_OK with data is handled. A missing galvedex flag reads as false and counts as not
     * rewarded.
     */
    override fun registerResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val galvedex = data.getBooleanExtra("galvedex_reward_result", false)
                    if (galvedex) {
                        reportGalvedexReward()
                    }
                    // Runs for both outcomes, so the loading state and wait flag are cleared
                    // whether or not the reward was granted.
                    onUnlockEnd(isRewarded = galvedex)
                }
            } else {
                // Any other result code, such as the user backing out, counts as not rewarded.
                onUnlockEnd(isRewarded = false)
            }
        }
    }

    override fun applyResource() {
        viewModel.themePackItem?.lockContent?.let { wallpaper ->
            val params = viewModel.buildWallpaperParams(activity?.intent, wallpaper)
            // A pack item with no lock falls back to Lock.DEFAULT before the lock is written into
            // the tracking params given to the set-as dialog.
            val lock = viewModel.themePackItem?.lock ?: Lock.DEFAULT
            params.applyLock(lock)
            val fragment = WallpaperSetAsFragment.newInstance(
                wallpaper = wallpaper,
                trackSpec = params
            )
            // Allowing state loss lets the dialog open even if the tap lands after the activity
            // has saved its state.
            fragment.showAllowingStateLoss(parentFragmentManager, "set_as")
        }
    }

    override fun setResourceListener(onDownloadListener: UnlockDownloadListener?) {
        this.onDownloadListener = onDownloadListener
    }

    override fun unlockResource() {
        viewModel.unlock()
        // The view model is unlocked in every case, but the report and the download callback fire
        // only when lockContent exists.
        viewModel.themePackItem?.lockContent?.let {
            viewModel.reportUnlocked(activity?.intent, it)
            onDownloadListener?.onDownloaded()
        }
    }

    override fun onDestroyView() {
        binding.wallpaperLayout.releaseContent()
        // Removing the listener stops ad callbacks from reaching a destroyed view, and stops the
        // next initObservers from adding a second copy.
        getTelsaVan().removeListener(adListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding.wallpaperLayout.stopContent()
    }

    override fun onResume() {
        super.onResume()
        binding.wallpaperLayout.startContent()
        // The view model is asked to refresh for a subscription change only when Subscribe2
        // reports isStateSaved.
        if (Subscribe2.isStateSaved()) {
            viewModel.onSubscribeChange()
        }
        // Shows any ready embedded ad, then preloads the embedded, unlock and set-as native ads on
        // each resume.
        getEmbeddedAd().show(binding.adContainer, requireActivity())
        getEmbeddedAd().loadAd(requireActivity())
        getTelsaVan().loadAd(requireActivity())
        WallpaperSetNative.loadAd(requireActivity())
    }

    private fun onStartUnlock() {
        // With the ad loaded, the tap shows it at once. Otherwise the fragment records a wait,
        // requests the ad and starts the fallback timer, and onUnloadAdLoaded, onUnlockError or
        // the timer ends the wait.
        if (getTelsaVan().isLoaded()) {
            getTelsaVan().show(requireActivity())
        } else {
            ViewVisibility.hide(binding.btnUnlock)
            ViewVisibility.show(binding.loadingBar)
            viewModel.waitTelsaVan()
            getTelsaVan().loadAd(requireActivity())
            startTimeoutGalvedex()
        }
    }

    private fun onUnloadAdLoaded() {
        runWhenAdded {
            // Loads started by onResume also arrive here. The ad is shown only when an unlock tap
            // is waiting for it.
            if (viewModel.hasWaitAd) {
                // Stops the Galvedex fallback timer so the reward page does not open over the ad
                // that just loaded.
                timeOutTask?.cancel()
                // A false return means the ad could not be displayed, so the unlock button comes
                // back for another try.
                if (!getTelsaVan().show(requireActivity())) {
                    ViewVisibility.hide(binding.loadingBar)
                    ViewVisibility.show(binding.btnUnlock)
                }
            }
            // Cleared in every case, so a later load from onResume does not show the ad unasked.
            viewModel.closeWaitTelsaVan()
        }
    }

    private fun onUnlockEnd(isRewarded: Boolean) {
        // realBinding covers a reward or activity result that arrives after the view is gone. The
        // view model is still updated in that case.
        realBinding?.also {
            it.btnUnlock.visibility = if (isRewarded) {
                View.GONE
            } else {
                View.VISIBLE
            }
            it.applyTV.visibility = if (isRewarded) {
                View.VISIBLE
            } else {
                View.GONE
            }
            ViewVisibility.hide(it.loadingBar)
        }
        viewModel.closeWaitTelsaVan()
        if (isRewarded) {
            unlockResource()
            RecommendManager.show()
        }
    }

    private fun onUnlockError() {
        // Load failures outside an unlock wait, such as preloads from onResume, leave the UI
        // unchanged.
        if (viewModel.hasWaitAd) {
            realBinding?.also {
                ViewVisibility.show(it.btnUnlock)
                ViewVisibility.hide(it.applyTV)
                ViewVisibility.hide(it.loadingBar)
            }
            viewModel.closeWaitTelsaVan()
        }
    }

    private fun reportGalvedexReward() {
        GalvedexTracker.trackReward(galvedexTrackSpec)
    }

    // Opens the Galvedex reward page when the unlock ad has not shown within the timeout.
    private fun startTimeoutGalvedex() {
        if (GalvedexRewardManager.isRewardEnabled()) {
            // Only one timer runs at a time. A repeated tap while one is active keeps the original
            // deadline.
            if (timeOutTask?.isActive == true) {
                return
            }
            timeOutTask = lifecycleScope.launch {
                delay(GalvedexRewardManager.getRewardTimeout())
                // Skips the launch if the fragment has detached during the delay.
                val activity = activity ?: return@launch
                // With the screen off, the reward page is not opened and the wait flag stays set,
                // so an ad that loads later can still be shown.
                if (ScreenUtils.isScreenOn(AppContextHolder.getInstance().getContext())) {
                    // Closing the wait first means an ad that loads after the reward page opens is
                    // not shown over it.
                    viewModel.closeWaitTelsaVan()
                    GalvedexRewardManager.launchRewardPage(
                        activity,
                        requestLauncher,
                        getTelsaVan().placementId,
                        galvedexTrackSpec
                    )
                }
            }
        }
    }

}
