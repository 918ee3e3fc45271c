/*
 * Shows one keyboard theme from a pack and takes it through unlock, download and apply. The theme
 * comes from the host activity's shared view model. This fragment's own view model publishes
 * integer states, and the observers in initObservers turn them into which button or progress view
 * is visible. To unlock, the fragment shows the reward ad, or waits for it while a timer may
 * switch to the Galvedex reward page, whose result comes back through the launcher built in
 * registerResultLauncher. Download status and progress reach the view model through a local
 * broadcast receiver registered in initViews and unregistered in onDestroy.
 */
package com.bralerix.app.detail.keyboard

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BindingFragment
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.recommend.RecommendManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.FragmentThemePackKeyboardDetailBinding
import base.AppContextHolder.getAppContext
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import base.AppContextHolder as AppContextManager
import app.utils.runWhenAdded
import app.graphics.ScreenUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ad.slot.DetailNativeAdSlot
import ad.slot.UnlockRewardAdSlot
import app.tracking.TrackSpecUtils
import app.util.ActivityLauncher
import app.util.getSource
import java.lang.ref.WeakReference

/**
 * Detail page for one keyboard theme of a pack. Unlocking goes through a reward ad, with a
 * fallback to the Galvedex reward page when the ad is not ready before the timeout. Download state
 * comes from local broadcasts.
 */
class ThemePackKeyboardDetailFragment :
    BindingFragment<FragmentThemePackKeyboardDetailBinding>(), UnlockController {

    /**
     * Scoped to this fragment. It holds the wait-for-ad flag (hasWaitAd) that the ad callbacks,
     * the error path and the timeout all check and clear.
     */
    private val detailViewModel: ThemePackKeyboardDetailViewModel by viewModels()
    /**
     * Held weakly so the fragment does not keep the listener alive. Passing null clears it, and
     * each forward below is skipped once the listener has been collected.
     */
    private var resourceDownloadListenerRef: WeakReference<UnlockDownloadListener>? = null

    /**
     * The pending Galvedex fallback. It is cancelled when the ad loads while the user is still
     * waiting.
     */
    private var timeOutTask: Job? = null
    private var source: String = ""
    private var themeId: String = ""

    /**
     * Created once by bindReceiver; onDestroy unregisters this same instance.
     */
    private var mReceiver: DownloadPackThemeReceiver? = null

    /**
     * Shared ad callbacks, attached in initObservers and detached in onDestroyView.
     */
    private val adListener = object : AdLoadReportingAd() {

        override fun onAdLoadFailed(oid: String, errorMsg: String?) {
            super.onAdLoadFailed(oid, errorMsg)
            // onUnlockError only acts while the user waits on the ad, so a failed background
            // preload from onResume changes nothing on screen.
            onUnlockError()
        }

        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            // Passes the flag kept by the base class, so a false value ends the unlock with the
            // unlock button shown again.
            onUnlockEnd(isRewardEarned)
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onUnloadAdLoaded()
        }
    }

    override fun getEmbeddedAd(): SubscriptionAwareAd = DetailNativeAdSlot

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd = UnlockRewardAdSlot

    override fun getUnlockedTitle() =
        getString(R.string.unlock_keyboard_successfully)

    /**
     * 开始解锁
     */
    private fun onStartUnlock() {
        // A loaded ad is shown at once. Otherwise the button gives way to the spinner, and the
        // wait flag is set before loading starts so onUnloadAdLoaded knows to show the ad. The
        // fallback timer runs alongside.
        val telsaVan = getTelsaVan()
        if (telsaVan.isLoaded()) {
            telsaVan.show(requireActivity())
        } else {
            ViewVisibility.hide(binding.btnUnlock)
            ViewVisibility.show(binding.loadingBar)

            detailViewModel.waitTelsaVan()
            telsaVan.loadAd(requireActivity())

            startTimeoutGalvedex()
        }
    }

    /**
     * 广告加载完成
     */
    private fun onUnloadAdLoaded() {
        // runWhenAdded guards requireActivity and binding, which would throw if the callback
        // arrived after the fragment left its activity.
        runWhenAdded {
            if (detailViewModel.hasWaitAd) {
                // Stops the Galvedex fallback so the user does not get both the ad and the reward
                // page.
                timeOutTask?.cancel()
                // show returning false means the ad could not be displayed, so the spinner is
                // swapped back for the unlock button and the user can tap again.
                if (!getTelsaVan().show(requireActivity())) {
                    ViewVisibility.hide(binding.loadingBar)
                    ViewVisibility.show(binding.btnUnlock)
                }
            }
            // Cleared in both branches, so a later preload that completes does not pop up an ad
            // the user did not ask for.
            detailViewModel.closeWaitTelsaVan()
        }
    }

    /**
     * 解锁结束
     *
     * @param earned 是否获取到解锁的权限
     */
    private fun onUnlockEnd(earned: Boolean) {
        // Uses realBinding rather than binding because this runs from ad and activity-result
        // callbacks that may arrive after the view is gone. The view model steps below still run
        // in that case.
        realBinding?.run {
            // Earned shows apply and hides unlock; not earned does the reverse.
            btnUnlock.visibility = if (earned) View.GONE else View.VISIBLE
            btnApply.visibility = if (earned) View.VISIBLE else View.GONE
            ViewVisibility.hide(loadingBar)
        }
        detailViewModel.closeWaitTelsaVan()
        if (earned) {
            unlockResource()
            RecommendManager.show()
        }
    }

    /**
     * 解锁失败
     */
    private fun onUnlockError() {
        // With no pending wait there is no spinner to undo, so the failure is ignored.
        if (detailViewModel.hasWaitAd) {
            realBinding?.run {
                ViewVisibility.show(btnUnlock)
                ViewVisibility.hide(btnApply)
                ViewVisibility.hide(loadingBar)
            }
            detailViewModel.closeWaitTelsaVan()
        }
    }

    private fun reportGalvedexReward() {
        val trackSpec = getGalvedexTrackSpec()
        GalvedexTracker.trackReward(trackSpec)
    }

    private fun getGalvedexTrackSpec(): TrackSpec {
        // Starts from the tracking spec in the host activity's intent, or an empty spec when
        // detached or absent. It then tags the spec as a timeout entry with the reward ad's
        // placement id.
        val trackSpec = activity?.intent?.let {
            TrackSpecUtils.getSpecFromIntent(it)
        } ?: TrackSpec()
        trackSpec.putExtra("enter_type", "reward_video_timeout")
        trackSpec.putExtra("oid", getTelsaVan().placementId)
        return trackSpec
    }

    fun getResourcePage(): FragmentActivity {
        return requireActivity()
    }

    override fun setResourceListener(listener: UnlockDownloadListener?) {
        // Example: passing null stores null, so later progress and download events go to no
        // listener.
        this.resourceDownloadListenerRef = listener?.let { WeakReference(it) }
    }

    override fun applyResource() {
        detailViewModel.applyThemePreview()
    }

    override fun unlockResource() {
        detailViewModel.unlockTheme()
        detailViewModel.reportUnlocked(activity?.intent)
    }

    override fun registerResultLauncher(): ActivityResultLauncher<Intent> {
        // Receives the Galvedex reward page result. RESULT_OK with a true extra reports the reward
        // and unlocks, and RESULT_OK with a false extra ends as not earned. With RESULT_OK but no
        // result data, the run block is skipped and onUnlockEnd is not called.
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.run {
                    // A missing extra counts as not earned. Other result codes restore the
                    // unlock button below.
                    val earned = getBooleanExtra(
                        "galvedex_reward_result",
                        false
                    )
                    if (earned) {
                        reportGalvedexReward()
                    }
                    onUnlockEnd(earned)
                }
            } else {
                onUnlockEnd(false)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentThemePackKeyboardDetailBinding {
        return FragmentThemePackKeyboardDetailBinding.inflate(inflater)
    }

    override fun initViews() {
        // Arguments are read before any click listener can use source or themeId. A missing
        // theme_key becomes an empty string.
        arguments?.run {
            source = getSource()
            themeId = getString("theme_key").orEmpty()
        }
        // Registration here is paired with the single unregister in onDestroy.
        bindReceiver()
        binding.run {
            btnUnlock.setOnClickListener {
                onStartUnlock()
                detailViewModel.reportUnlockClick(activity?.intent)
            }
            btnDownload.setOnClickListener {
                // One tap starts the download and is reported both as an unlock click and as a
                // free unlock.
                detailViewModel.downloadTheme()
                detailViewModel.reportUnlockClick(activity?.intent)
                detailViewModel.reportUnlockedForFree(activity?.intent)
            }
            btnApply.setOnClickListener {
                detailViewModel.applyThemePreview()
                detailViewModel.reportApplyClick(activity?.intent)
            }
            // Retry hides the error view and reloads from the shared view model. The new status
            // then comes back through the themeInfoState observer.
            viewDetailStatus.setRetryListener {
                viewDetailStatus.setErrorVisible(false)
                loadThemeDetail()
            }
        }
        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    private fun loadThemeDetail() {
        // Activity-scoped, so this is the instance the host activity holds. With no pack item set,
        // nothing is loaded and the status view keeps whatever it shows.
        val viewModel: ThemePackDetailViewModel by activityViewModels()
        val theme = viewModel.themePackItem ?: return
        detailViewModel.attachThemeDetail(theme, viewModel.packType)
    }

    override fun initObservers() {
        // Attached before any ad load is started from this fragment, and removed in onDestroyView.
        getTelsaVan().addListener(adListener)
        detailViewModel.themeInfoState.observe(this) { state ->
            when (state.state) {
                1 -> showLoading()
                2 -> showThemeDetail(state.date as KeyboardDetail?)
                else -> showError()
            }
        }
        // Loads once the state observer is in place, so the loading and result states drive the
        // status view.
        loadThemeDetail()
        detailViewModel.unlockState.observe(this) {
            // Codes: 1 unlock button, 2 download button, 3 progress bar, 4 a snackbar with no
            // control change, 5 apply button plus the listener callback, and anything else the
            // apply button.
            when (it) {
                1 -> showUnlockControl()
                2 -> showDownloadControl()
                3 -> showOnStartDownload()
                4 -> showDownloadError()
                5 -> showOnThemeDownloaded()
                else -> showApplyControl()
            }
        }
        detailViewModel.downloadProgress.observe(this) { progress ->
            showOnDownloadProgress(progress)
        }
        detailViewModel.previewApplyState.observe(this) { state ->
            if (state.packName == null || state.source == null) return@observe
            val context = context ?: return@observe
            val spec = detailViewModel.buildKeyboardParams(activity?.intent)
            ActivityLauncher.launch(
                context,
                TryoutKeyboardActivity.newPackThemeIntent(
                    context,
                    state.packName,
                    state.source,
                    spec
                )
            )
            detailViewModel.reportApplied(activity?.intent)
            // Built from the application context, so the toast does not depend on the fragment
            // staying attached.
            Toast.makeText(
                AppContextManager.getInstance().getContext(),
                R.string.tp_kb_set_success_msg,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // 重新订阅后刷新数据
        if (SubscribeManager.isStateSaved()) {
            detailViewModel.onSubscribeChange()
        }

        activity?.let {
            // The current embedded ad is shown into its container, then a new one is requested.
            // The reward ad is preloaded so a later unlock tap can show it at once.
            getEmbeddedAd().show(binding.adContainer, it)
            getEmbeddedAd().loadAd(it)
            getTelsaVan().loadAd(it)
        }
    }

    override fun onDestroyView() {
        // Detached while the view still exists, before the base teardown runs.
        getTelsaVan().removeListener(adListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unregistered only when the fragment itself is destroyed, not when its view is.
        mReceiver?.run {
            LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(this)
        }
        super.onDestroy()
    }

    private fun startTimeoutGalvedex() {
        // There is no fallback when Galvedex rewards are off. A running timer is not restarted, so
        // repeated taps keep the first deadline.
        if (!GalvedexRewardManager.isRewardEnabled()) return
        if (timeOutTask != null && timeOutTask?.isActive == true) return

        // Fall back to the Galvedex reward page when the unlock ad is not ready in time
        timeOutTask = lifecycleScope.launch {
            delay(GalvedexRewardManager.getRewardTimeout())

            val activity = activity
            // After the delay, the page opens only if the fragment still has an activity and
            // ScreenUtils.isAvailable passes for the app context. The wait flag is cleared first
            // so an ad that loads afterwards is not shown as well.
            if (activity != null &&
                ScreenUtils.isAvailable(AppContextManager.getInstance().getContext())
            ) {
                detailViewModel.closeWaitTelsaVan()
                GalvedexRewardManager.launchRewardPage(
                    activity, requestLauncher, getTelsaVan().placementId, getGalvedexTrackSpec()
                )
            }
        }
    }

    inner class DownloadPackThemeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that arrive while the fragment is not added are dropped.
            if (!isAdded) return
            detailViewModel.handleDownload(intent)
        }
    }

    private fun bindReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        // The instance is kept so that onDestroy can unregister the same object.
        if (mReceiver == null) {
            mReceiver = DownloadPackThemeReceiver()
        }
        mReceiver?.run {
            LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(this, intentFilter)
        }
    }

    private fun showUnlockControl() {
        // Every control is hidden first, then the unlock button is shown and re-enabled.
        resetThemeControlPanel()
        binding.btnUnlock.isEnabled = true
        binding.btnUnlock.visibility = View.VISIBLE
    }

    private fun showDownloadControl() {
        resetThemeControlPanel()
        binding.btnDownload.visibility = View.VISIBLE
    }

    private fun showApplyControl() {
        resetThemeControlPanel()
        binding.btnApply.visibility = View.VISIBLE
    }

    /**
     * Hides all four controls and the download progress, so each show method starts from nothing
     * visible.
     */
    private fun resetThemeControlPanel() {
        binding.btnUnlock.visibility = View.GONE
        binding.btnDownload.visibility = View.GONE
        binding.btnApply.visibility = View.GONE
        binding.loadingBar.visibility = View.GONE
        binding.progressBar.root.visibility = View.GONE
    }

    private fun showThemeDetail(keyboard: KeyboardDetail?) {
        binding.groupContent.visibility = View.VISIBLE
        stopLoading()

        keyboard?.run {
            // An empty previewImg skips the load and leaves the image view as it is. Glide is
            // bound to this fragment, so the request follows the fragment's lifecycle.
            if (previewImg.isNotEmpty())
                Glide.with(this@ThemePackKeyboardDetailFragment)
                    .load(previewImg)
                    .placeholder(R.drawable.placeholder_theme_detail_preview)
                    .into(binding.imgThemePreview)
        }
    }

    private fun showDownloadError() {
        // Only a message appears; the controls stay as they were.
        Snackbar.make(binding.root, R.string.download_failed, Snackbar.LENGTH_SHORT).show()
    }

    private fun stopLoading() {
        binding.viewDetailStatus.setLoadingVisible(false)
    }

    private fun showLoading() {
        binding.viewDetailStatus.setLoadingVisible(true)
    }

    private fun showError() {
        stopLoading()
        binding.viewDetailStatus.setErrorVisible(true)
    }

    private fun showOnDownloadProgress(progress: Int) {
        // Forwarded to the listener only while it is still reachable.
        binding.progressBar.progressDownload.progress = progress
        resourceDownloadListenerRef?.get()?.onProgress(progress)
    }

    private fun showOnStartDownload() {
        resetThemeControlPanel()
        // Only the progress bar stays visible during the download.
        binding.progressBar.root.visibility = View.VISIBLE
        resourceDownloadListenerRef?.get()?.onStartDownload()
    }

    private fun showOnThemeDownloaded() {
        // Once the download finishes, apply becomes the only control and the listener is told.
        showApplyControl()
        resourceDownloadListenerRef?.get()?.onDownloaded()
    }
}
