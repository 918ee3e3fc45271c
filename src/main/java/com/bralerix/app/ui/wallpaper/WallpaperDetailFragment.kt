/*
 * Shows one wallpaper from a theme pack, lets the user unlock it with a rewarded ad, and then
 * opens a set-as dialog for it. Tapping unlock shows the rewarded ad at once if it is loaded.
 * Otherwise the fragment swaps the button for a loading bar, marks the view model as waiting,
 * starts a load and arms a timeout that can open the Galvedex reward page instead. Results from
 * the ad's completion and from the reward page both end in onUnlockEnd, which swaps the unlock
 * button for the apply button and unlocks the item. initViews must attach the shared theme pack
 * item to the view model, because every click handler reads it from there.
 */
package com.bralerix.app.ui.wallpaper

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BindingFragment
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.main.mine.rate.RateTracker as StarUtils
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.wallpaper.set.WallpaperSetAsFragment
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.FragmentWallpaperDetailBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import base.AppContextHolder
import app.graphics.RemoteConfig
import app.graphics.ScreenUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ad.placements.WallpaperBoNab
import app.ad.placements.WallpaperSetNative
import app.ad.placements.WallpaperUnlockNative
import app.ad.placements.WallpaperUnlockRewarded
import app.tracking.TrackSpecUtils
import app.utils.FragmentUtils

class WallpaperDetailFragment : BindingFragment<FragmentWallpaperDetailBinding>(), UnlockController {

    private val viewModel by viewModels<WallpaperDetailViewModel>()

    /**
     * Set by the host through setResourceListener; it is called only after an unlock of an item
     * that has wall content.
     */
    private var onDownloadListener: UnlockDownloadListener? = null

    /**
     * Read once when the fragment is created; only the exact string "1" turns on whole-wallpaper
     * clicks in initViews.
     */
    private var clickZone = RemoteConfig.getInstance()
        .getString("wallpaper_click_zone") == "1"
    /**
     * The pending timeout from startTimeoutGalvedex; it is cancelled when the rewarded ad loads in
     * time.
     */
    private var timeOutTask: Job? = null

    /**
     * Added to WallpaperUnlockRewarded in initObservers and removed in onDestroyView, so callbacks
     * stop once the view is gone.
     */
    private val adListener = object : AdLoadReportingAd() {
        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onUnloadAdLoaded()
        }

        override fun onAdLoadFailed(oid: String, errorMsg: String?) {
            super.onAdLoadFailed(oid, errorMsg)
            onUnlockError()
        }

        override fun onAdCompleted(oid: String) {
            super.onAdCompleted(oid)
            // isRewardEarned is the success flag, so closing the ad before the reward keeps the
            // unlock button visible.
            onUnlockEnd(isRewardEarned)
        }
    }

    /**
     * Starts from the host activity's intent, or an empty TrackSpec when there is no activity,
     * then adds the enter type and placement id. The same spec is used both to launch the reward
     * page and to report its reward.
     */
    private fun getGalvedexTrackSpec(): TrackSpec {
        val spec = activity?.intent?.let { TrackSpecUtils.getSpecFromIntent(it) } ?: TrackSpec()
        spec.putExtra("enter_type", "reward_video_timeout")
        spec.putExtra("oid", WallpaperUnlockRewarded.getPlacementId())
        return spec
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWallpaperDetailBinding {
        return FragmentWallpaperDetailBinding.inflate(inflater, container, false)
    }

    override fun registerResultLauncher(): ActivityResultLauncher<Intent> {
        return this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only an OK result that carries data is treated as an answer; anything else restores
            // the unlock button. The reward flag defaults to false when absent.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { result ->
                    val isSuccess = result.getBooleanExtra("galvedex_reward_result", false)
                    if (isSuccess) {
                        // The reward is reported before onUnlockEnd, so it is counted even if the
                        // view is already gone.
                        reportGalvedexReward()
                    }
                    onUnlockEnd(isSuccess)
                } ?: onUnlockEnd(false)
            } else {
                onUnlockEnd(false)
            }
        }
    }

    fun getResourcePage(): FragmentActivity {
        return this.requireActivity()
    }

    override fun getEmbeddedAd(): SubscriptionAwareAd {
        return WallpaperUnlockNative
    }

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd {
        return WallpaperUnlockRewarded
    }

    override fun onResume() {
        super.onResume()
        // Content starts here and stops in onPause, so it only plays while the fragment is
        // resumed.
        binding.wallpaperLayout.startContent()
        if (Subscribe2.isStateSaved()) {
            viewModel.onSubscribeChange()
        }
        // The banner is shown now and a fresh one is loaded. The rewarded and set-as native ads
        // are preloaded, so unlocking and the set-as dialog can often show them without waiting.
        WallpaperBoNab.show(
            binding.adContainer,
            requireActivity(),
        )
        WallpaperBoNab.loadAd(requireActivity())

        WallpaperUnlockRewarded.loadAd(requireActivity())

        WallpaperSetNative.loadAd(requireActivity())
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_wallpaper_successfully)
    }

    private fun onUnloadAdLoaded() {
        // The body needs requireActivity and binding, so it is wrapped in
        // FragmentUtils.runWhenAdded.
        FragmentUtils.runWhenAdded(this) {
            if (viewModel.hasWaitAd) {
                // Stops the Galvedex fallback so it cannot open on top of the rewarded ad.
                timeOutTask?.cancel()
                // If show returns false, the loading bar gives way to the unlock button again so
                // the user can retry.
                if (!WallpaperUnlockRewarded.show(requireActivity())) {
                    ViewVisibility.hide(binding.loadingBar)
                    ViewVisibility.show(binding.btnUnlock)
                }
            }
            // The wait is cleared even when it was not set, so a later preload never shows the ad
            // on its own.
            viewModel.closeWaitTelsaVan()
        }
    }

    private fun onUnlockEnd(isSuccess: Boolean) {
        // realBinding is used so that, when the view is gone, the UI updates are skipped but the
        // unlock below still runs.
        realBinding?.apply {
            btnUnlock.visibility = if (isSuccess) View.GONE else View.VISIBLE
            applyTV.visibility = if (isSuccess) View.VISIBLE else View.GONE

            ViewVisibility.hide(loadingBar)
        }
        viewModel.closeWaitTelsaVan()
        if (isSuccess) {
            unlockResource()
            RecommendManager.show()
        }
    }

    private fun onUnlockError() {
        // A failure while not waiting, such as a preload in onResume, leaves the UI alone.
        if (viewModel.hasWaitAd) {
            realBinding?.apply {
                ViewVisibility.show(btnUnlock)
                ViewVisibility.hide(applyTV)
                ViewVisibility.hide(loadingBar)
            }
            viewModel.closeWaitTelsaVan()
        }
    }

    override fun initObservers() {
        WallpaperUnlockRewarded.addListener(adListener)

        viewModel.wallpaper.observe(viewLifecycleOwner) {
            binding.wallpaperLayout.setData(it!!)
        }

        viewModel.itemUnlocked.observe(viewLifecycleOwner) {
            // The same button swap as onUnlockEnd, driven by the view model's unlock state.
            binding.btnUnlock.visibility = if (it) View.GONE else View.VISIBLE
            ViewVisibility.hide(binding.loadingBar)
            binding.applyTV.visibility = if (it) View.VISIBLE else View.GONE
        }

        binding.applyTV.setOnClickListener {
            applyResource()
            viewModel.themePackItem?.wallContent?.let {
                viewModel.reportApplyClick(activity?.intent, it)
            }
        }

        binding.btnUnlock.setOnClickListener {
            onStartUnlock()
            viewModel.themePackItem?.wallContent?.let {
                viewModel.reportUnlockClick(activity?.intent, it)
            }
        }

        // Reports the chosen target, then opens the rate screen with the star_type argument, or an
        // empty string when it is absent.
        setFragmentResultListener("wallpaper_set") { _, bundle ->
            val target = bundle.getString("target")
            viewModel.reportApplied(activity?.intent, target)
            context?.let { StarUtils.launchRateActivity(it, arguments?.getString("star_type") ?: "") }
        }

        AdCoverManager.registerObserver(this, object : AdCoverManager.CoverObserver {
            // The native container is hidden while an ad cover is up; when the cover hides, it
            // comes back only for users who are not subscribed.
            override fun onCoverShown() {
                realBinding?.adContainer?.let {
                    ViewVisibility.hide(it)
                }
            }

            override fun onCoverHidden() {
                if (!Subscribe2.isSubscribed()) {
                    realBinding?.adContainer?.let {
                        ViewVisibility.show(it)
                    }
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        binding.wallpaperLayout.stopContent()
    }

    override fun onDestroyView() {
        // Content is released and the listener removed before super, while binding is still
        // usable.
        binding.wallpaperLayout.releaseContent()
        WallpaperUnlockRewarded.removeListener(adListener)
        super.onDestroyView()
    }

    private fun onStartUnlock() {
        val telsaVan = WallpaperUnlockRewarded
        // With a loaded ad, the tap shows it directly. Otherwise, for example on a first tap
        // before any preload finished, the wait path runs and onUnloadAdLoaded or the timeout
        // finishes it.
        if (telsaVan.isLoaded()) {
            telsaVan.show(requireActivity())
        } else {
            ViewVisibility.hide(binding.btnUnlock)
            ViewVisibility.show(binding.loadingBar)
            viewModel.waitTelsaVan()
            telsaVan.loadAd(requireActivity())
            startTimeoutGalvedex()
        }
    }

    private fun reportGalvedexReward() {
        val trackSpec = getGalvedexTrackSpec()
        GalvedexTracker.trackReward(trackSpec)
    }

    // Opens the Galvedex reward page if the rewarded ad has not shown before the timeout.
    private fun startTimeoutGalvedex() {
        if (GalvedexRewardManager.isRewardEnabled()) {
            // A second tap while a timer is running keeps the first deadline instead of starting
            // another.
            if (timeOutTask?.isActive == true) return
            timeOutTask = lifecycleScope.launch {
                delay(GalvedexRewardManager.getRewardTimeout())
                // A detached fragment drops the fallback.
                val act = activity ?: return@launch
                // The page opens only when the screen is on; otherwise nothing happens and the
                // wait flag stays set.
                if (ScreenUtils.isScreenOn(AppContextHolder.getInstance().getContext())) {
                    // The wait is closed first, so a late ad load does not show the rewarded ad
                    // over the reward page. The result comes back through the launcher passed
                    // here.
                    viewModel.closeWaitTelsaVan()
                    GalvedexRewardManager.launchRewardPage(act, requestLauncher, WallpaperUnlockRewarded.getPlacementId(), getGalvedexTrackSpec())
                }
            }
        }
    }

    override fun setResourceListener(onDownloadListener: UnlockDownloadListener?) {
        this.onDownloadListener = onDownloadListener
    }

    override fun unlockResource() {
        // The item is always unlocked, but reporting and the download listener need wall content.
        viewModel.unlock()
        viewModel.themePackItem?.wallContent?.let {
            viewModel.reportUnlocked(activity?.intent, it)
            onDownloadListener?.onDownloaded()
        }
    }

    override fun applyResource() {
        // Without wall content there is nothing to set, so the call does nothing.
        val wall = viewModel.themePackItem?.wallContent ?: return
        val params = viewModel.buildWallpaperParams(activity?.intent, wall)
        // Items without a lock are tagged with Lock.DEFAULT.
        TrackSpecUtils.applyLock(params, viewModel.themePackItem?.lock ?: Lock.DEFAULT)
        // showAllowingStateLoss lets the dialog open even after the state has been saved.
        WallpaperSetAsFragment.newInstance(wall, params).showAllowingStateLoss(parentFragmentManager, "set_as")
    }

    override fun initViews() {
        // The item comes from the activity-scoped ThemePackDetailViewModel. If it is null, the
        // view model stays unattached and the rest of setup is skipped.
        val detailViewModel by activityViewModels<ThemePackDetailViewModel>()
        val dataItem = detailViewModel.themePackItem ?: return
        viewModel.attach(dataItem, detailViewModel.packType)
        // Scales the wallpaper preview to 90 percent.
        binding.wallpaperLayout.viewScale = 0.9f
        if (clickZone) {
            binding.wallpaperLayout.setOnClickListener {
                // A tap on the wallpaper acts like whichever button is visible. While loading,
                // both are hidden, so the tap is ignored.
                if (binding.btnUnlock.visibility == View.VISIBLE) {
                    onStartUnlock()
                    viewModel.themePackItem?.wallContent?.let {
                        viewModel.reportUnlockClick(activity?.intent, it)
                    }
                } else if (binding.applyTV.visibility == View.VISIBLE) {
                    applyResource()
                    viewModel.themePackItem?.wallContent?.let {
                        viewModel.reportApplyClick(activity?.intent, it)
                    }
                }
            }
        }

        lifecycleScope.launch {
            // The reward config is fetched ahead of time, so the timeout and enable check in
            // startTimeoutGalvedex can use it.
            GalvedexRewardManager.fetchRewardConfig()
        }
    }
}
