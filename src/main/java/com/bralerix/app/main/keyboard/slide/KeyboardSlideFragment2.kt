/*
 * Shows one keyboard theme's preview with a single action button that moves through unlock,
 * download and apply, all driven by the detail view model's observed state. themeInfoState fills
 * the preview or the loading and error view, unlockState picks the button label and progress bar,
 * downloadProgress feeds the progress widgets, and previewApplyState opens the tryout screen and
 * closes the host activity. Download broadcasts reach the view model through a local receiver
 * registered on the first resume. As an UnlockController it gives the unlock sheet its title and
 * ads, and it reports download start, progress and completion to an optional, weakly held
 * listener. Each resume preloads four ads, and it reports a detail view only while the
 * activity-scoped model is not paused.
 */
package com.bralerix.app.main.keyboard.slide

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ad.events.DetailEnterInterstitial as DetailEnterInterstitialAd
import ad.events.SetBanner as SetBannerAd
import ad.events.UnlockNative as UnlockNativeAd
import ad.events.UnlockRewarded as UnlockRewardedAd
import app.list.ObjectCache
import app.util.ActivityLauncher
import app.util.hasShownSplashAd
import app.utils.setClickListener
import base.BindingFragment
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.main.keyboard.detail.KeyboardDetailViewModel
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.ui.subscribe.Subscribe2 as Subscribe
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentKeyboardSlide2Binding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.lang.ref.WeakReference

class KeyboardSlideFragment2 : BindingFragment<FragmentKeyboardSlide2Binding>(), UnlockController {

    companion object {

        /**
         * Stores the key under "theme_key", which initViews reads back; a null key ends up as an
         * empty themeId because the default passed to Bundle.getString is also returned for a null
         * value.
         */
        fun newInstance(themeKey: String?): KeyboardSlideFragment2 {
            val fragment = KeyboardSlideFragment2()
            fragment.arguments = Bundle().apply {
                putString("theme_key", themeKey)
            }
            return fragment
        }
    }

    /**
     * Fragment-scoped, so each slide page has its own theme detail, unlock and download state,
     * while viewModel is shared by every fragment of the host activity.
     */
    private val detailViewModel: KeyboardDetailViewModel by viewModels()

    private val viewModel: KeyboardSlideViewModel by activityViewModels()
    private var mReceiver: DownloadPackThemeReceiver? = null
    /**
     * Stays empty until initViews reads the argument, so loadThemeDetail must not run before
     * initViews.
     */
    private var themeId = ""
    /**
     * Held weakly, so setting a listener here does not keep it alive; once it is collected, the
     * progress callbacks are silently skipped.
     */
    private var resourceDownloadListenerRef: WeakReference<UnlockDownloadListener?>? = null

    override fun getUnlockedTitle(): String =
        getString(R.string.unlock_keyboard_successfully)

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd =
        UnlockRewardedAd

    override fun getEmbeddedAd(): SubscriptionAwareAd =
        UnlockNativeAd

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so only read
     * this while attached.
     */
    val resourcePage: FragmentActivity
        get() = requireActivity()

    /**
     * Called back through UnlockController and does the same as the button's apply branch.
     */
    override fun applyResource() {
        detailViewModel.applyThemePreview()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentKeyboardSlide2Binding {
        return FragmentKeyboardSlide2Binding.inflate(layoutInflater, null, false)
    }

    private fun bindReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        // The receiver is created and registered once, on the first resume, so onDestroy
        // unregisters the same instance.
        if (mReceiver != null) return
        mReceiver = DownloadPackThemeReceiver()
        mReceiver?.let { receiver ->
            activity?.let { hostActivity ->
                LocalBroadcastManager.getInstance(hostActivity.applicationContext).registerReceiver(receiver, intentFilter)
            }
        }
    }

    override fun initViews() {
        arguments?.let { it ->
            themeId = it.getString("theme_key", "") ?: ""
        }
        binding.tvButton.setClickListener(300) {
            // Clicks are ignored until unlockState has a value; states 3 (downloading) and 4
            // (error) match no branch, so the button does nothing then.
            val status = detailViewModel.unlockState.value ?: return@setClickListener
            when (status) {
                1 -> {
                    showUnlockDialog()
                    detailViewModel.reportUnlockClick(activity?.intent)
                }
                2 -> {
                    // State 2 can be unlocked for free, so the download starts straight away and
                    // is reported both as an unlock click and as a free unlock.
                    detailViewModel.downloadTheme()
                    detailViewModel.reportUnlockClick(activity?.intent)
                    detailViewModel.reportUnlockedForFree(activity?.intent)
                }
                5, 6 -> {
                    detailViewModel.applyThemePreview()
                    detailViewModel.reportApplyClick(activity?.intent)
                }
            }
        }

        binding.viewDetailStatus.setRetryListener {
            binding.viewDetailStatus.setErrorVisible(false)
            // The error view is hidden before the fetch, so the loading state that follows does
            // not show over it.
            loadThemeDetail()
        }
    }

    override fun initObservers() {
        detailViewModel.themeInfoState.observe(this) { resource ->
            // 1: loading, 2: detail loaded
            when (resource.state) {
                2 -> {
                    // A null payload still hides loading and shows the content group, but the
                    // images and texts are left unchanged.
                    showThemeDetail(resource.date as KeyboardDetail?)
                }
                1 -> {
                    showLoading()
                }
                else -> {
                    showError()
                }
            }
        }

        // Fetches only after the themeInfoState observer is attached, so the loading state that
        // the fetch emits reaches showLoading.
        loadThemeDetail()

        detailViewModel.unlockState.observe(this) { state ->
            when (state) {
                1 -> {
                    // 未解锁
                    showUnlockControl()
                }
                2 -> {
                    // 下载 可免费解锁
                    showDownloadControl()
                }
                // A failed download only shows a snackbar and leaves the button and progress bar
                // as the previous state left them.
                4 -> {
                    showDownloadError()
                }
                // 下载中
                3 -> {
                    showOnStartDownload()
                }
                5 -> {
                    showOnThemeDownloaded()
                }
                else -> {
                    showApplyControl()
                }
            }
        }

        detailViewModel.downloadProgress.observe(this) { progress ->
            showOnDownloadProgress(progress)
        }

        // Launches only when both packName and source are set. For example, a null source skips
        // the launch, the report and the finish.
        detailViewModel.previewApplyState.observe(this) { data ->
            data.packName?.let { name ->
                data.source?.let { source ->
                    val context = activity
                    // Builds the tracking parameters from the host intent, so the tryout screen
                    // carries the same source data as the reports.
                    val params = detailViewModel.buildKeyboardParams(context?.intent)
                    context?.let {
                        ActivityLauncher.launch(
                            it,
                            TryoutKeyboardActivity.newPackThemeIntent(
                                context,
                                name,
                                source,
                                params
                            )
                        )
                    }
                    detailViewModel.reportApplied(context?.intent)
                    // Finishes the host after the launch so that returning from the tryout screen
                    // does not come back to this detail page.
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Each show*Control call starts here so that only the controls for the new state stay visible.
     */
    private fun resetThemeControlPanel() {
        binding.tvButton.hide()
        binding.progressBar.hide()
    }

    override fun setResourceListener(listener: UnlockDownloadListener?) {
        resourceDownloadListenerRef = WeakReference(listener)
    }

    private fun showOnThemeDownloaded() {
        showApplyControl()
        // The button switches to Apply before the listener hears of the download, so a listener
        // that reads the UI sees the final state.
        resourceDownloadListenerRef?.get()?.onDownloaded()
    }

    private fun showOnStartDownload() {
        resetThemeControlPanel()
        binding.progressBar.show()
        resourceDownloadListenerRef?.get()?.onStartDownload()
    }

    private fun showDownloadError() {
        // realBinding may be null when the view is gone, so the error is dropped instead of
        // touching a missing view.
        realBinding?.let {
            Snackbar.make(it.root, R.string.download_failed, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun showApplyControl() {
        resetThemeControlPanel()
        binding.tvButton.text = getString(R.string.apply)
        binding.tvButton.show()
    }

    private fun showDownloadControl() {
        resetThemeControlPanel()
        binding.tvButton.text = getString(R.string.download)
        binding.tvButton.show()
    }

    private fun showUnlockControl() {
        resetThemeControlPanel()
        binding.tvButton.text = getString(R.string.unlock)
        binding.tvButton.show()
    }

    private fun showOnDownloadProgress(progress: Int) {
        // Takes the value as is: 42 sets the bar to 42 and the text to "42%".
        binding.progressDownload.progress = progress
        binding.progressText.text = "$progress%"
        resourceDownloadListenerRef?.get()?.onProgress(progress)
    }

    private fun showThemeDetail(keyboardDetail: KeyboardDetail?) {
        binding.contentGroup.show()
        stopLoading()
        keyboardDetail ?: return
        Glide.with(this)
            .load(keyboardDetail.previewImg)
            .placeholder(R.color.bg_common_res_placeholder_color)
            .error(R.color.bg_common_res_placeholder_color)
            .into(binding.imagePreview)

        Glide.with(this)
            .load(keyboardDetail.pushIcon)
            .placeholder(R.color.bg_common_res_placeholder_color)
            .error(R.color.bg_common_res_placeholder_color)
            .into(binding.ivThumbnail)

        binding.tvName.text = keyboardDetail.name
        binding.tvDesigner.text = keyboardDetail.authorName
    }

    private fun loadThemeDetail() {
        // The cached "theme_detail" entry, or null when there is none, is passed to the view model
        // along with the id.
        val detail = ObjectCache.getOrDefault("theme_detail", null) as KeyboardDetail?
        detailViewModel.fetchThemeDetail(themeId, detail)
    }

    private fun showLoading() {
        binding.viewDetailStatus.setLoadingVisible(true)
    }

    private fun stopLoading() {
        binding.viewDetailStatus.setLoadingVisible(false)
    }

    private fun showError() {
        stopLoading()
        binding.viewDetailStatus.setErrorVisible(true)
    }

    /**
     * The sheet gets this fragment and the same tracking parameters used for the reports;
     * showAllowingStateLoss lets it appear even after the state has been saved.
     */
    private fun showUnlockDialog() {
        val bottomSheetFragment =
            UnlockBottomSheetFragment.create2(this)
        UnlockBottomSheetFragment.attachTrackSpec(
            bottomSheetFragment,
            detailViewModel.buildKeyboardParams(activity?.intent)
        )
        bottomSheetFragment.showAllowingStateLoss(parentFragmentManager, "UnlockSheetFragment")
    }

    /**
     * Called back when the unlock succeeds; the theme is unlocked first, then the unlock is
     * reported.
     */
    override fun unlockResource() {
        detailViewModel.unlockTheme()
        detailViewModel.reportUnlocked(activity?.intent)
    }

    override fun onDestroy() {
        // Unregisters the same receiver instance that bindReceiver registered, through the same
        // application-context LocalBroadcastManager.
        mReceiver?.let { receiver ->
            activity?.let { LocalBroadcastManager.getInstance(it.applicationContext).unregisterReceiver(receiver) }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but only the first call registers a receiver.
        bindReceiver()
        // Lets the view model refresh the unlock state after a subscription change, such as after
        // returning from the subscribe screen.
        if (Subscribe.isStateSaved()) {
            detailViewModel.onSubscribeChange()
        }
        activity?.let {
            DetailEnterInterstitialAd.loadAd(it)
            UnlockRewardedAd.loadAd(it)
            SetBannerAd.loadAd(it)
            UnlockNativeAd.loadAd(it)
            // The paused flag lives in the activity-scoped model, so a page becoming visible again
            // while the activity counts as paused is neither reported nor shown an interstitial.
            if (!viewModel.isPaused()) {
                detailViewModel.reportDetailShow(activity?.intent)
                // The entry interstitial is skipped when the launch intent says a splash ad was
                // already shown.
                if (!it.intent.hasShownSplashAd()) {
                    DetailEnterInterstitialAd.show(it)
                }
            }
        }
    }

    inner class DownloadPackThemeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            activity?.let {
                // Broadcasts are dropped while the host is finishing or the fragment is detached,
                // so the view model gets no updates for a page that is going away.
                if (it.isFinishing) return
                detailViewModel.handleDownload(intent)
            }
        }
    }
}
