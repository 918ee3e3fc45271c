/*
 * Shows one keyboard theme as a page inside a slide host and drives its unlock, download and apply
 * buttons from a fragment-scoped KeyboardDetailViewModel. Button clicks and broadcasts go into
 * that view model, and its LiveData states come back through the observers, which switch which
 * single control button is visible. As an UnlockController, the fragment lets the unlock bottom
 * sheet call unlockResource and applyResource and receive download progress through a weakly held
 * listener. A global layout listener narrows the preview card so it fits the remaining height, and
 * onResume loads ads and registers the download receiver once.
 */
package com.bralerix.app.main.keyboard.slide

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.list.ObjectCache
import app.util.ActivityLauncher
import app.util.hasShownSplashAd
import app.utils.intDpToPx
import app.utils.runWhenAdded
import ad.events.DetailEnterInterstitial
import ad.events.SetBanner
import ad.events.UnlockNative
import ad.events.UnlockRewarded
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
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.FragmentKeyboardSlideBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.lang.ref.WeakReference

class KeyboardSlideFragment : BindingFragment<FragmentKeyboardSlideBinding>(),
    UnlockController {

    companion object {
        /**
         * Stores the theme id under "theme_key"; initViews reads it back, turning a missing or
         * null id into an empty string.
         */
        fun newInstance(themeId: String?): KeyboardSlideFragment {
            return KeyboardSlideFragment().apply {
                arguments = Bundle().apply {
                    putString("theme_key", themeId)
                }
            }
        }
    }

    /**
     * Scoped to this fragment, so each slide page keeps its own theme state, while viewModel below
     * is shared by the whole activity.
     */
    private val detailViewModel: KeyboardDetailViewModel by viewModels()
    private val viewModel: KeyboardSlideViewModel by activityViewModels()
    private var themeId = ""
    private var mReceiver: DownloadPackThemeReceiver? = null
    /**
     * Largest allowed width-to-height ratio of the preview card, used by refreshThemeCardLayout.
     */
    private val ratio = 1.36f
    /**
     * Held weakly so this fragment does not keep the unlock sheet's listener alive; callbacks are
     * dropped once it is collected.
     */
    private var resourceDownloadListenerRef: WeakReference<UnlockDownloadListener>? = null

    /**
     * Posting to the card defers the resize until the current layout pass has finished, so the
     * card's measured size is final.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        realBinding?.imageCard?.post {
            runWhenAdded {
                refreshThemeCardLayout()
            }
        }
    }

    override fun getEmbeddedAd(): SubscriptionAwareAd =
        UnlockNative
    /**
     * Returns the rewarded ad used for unlocking, paired with the native ad above.
     */
    override fun getTelsaVan(): SubscriptionAwareInterstitialAd =
        UnlockRewarded

    /**
     * Inflates with the fragment's own layoutInflater and no parent, ignoring both arguments.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentKeyboardSlideBinding.inflate(
            layoutInflater, null, false
        )

    override fun initViews() {
        themeId = arguments?.getString("theme_key", "") ?: ""
        binding.btnThemeUnlock.setOnClickListener {
            showUnlockDialog()
            detailViewModel.reportUnlockClick(activity?.intent)
        }
        binding.btnThemeDownload.setOnClickListener {
            // Besides starting the download, this records both an unlock click and a free unlock.
            detailViewModel.downloadTheme()
            detailViewModel.reportUnlockClick(activity?.intent)
            detailViewModel.reportUnlockedForFree(activity?.intent)
        }
        binding.btnThemeApply.setOnClickListener {
            detailViewModel.applyThemePreview()
            detailViewModel.reportApplyClick(activity?.intent)
        }
        binding.viewDetailStatus.retryListener = {
            binding.viewDetailStatus.setErrorVisible(false)
            loadThemeDetail()
        }
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun initObservers() {
        // State 1 shows loading, 2 shows the detail carried in date, and any other value shows the
        // retryable error view.
        detailViewModel.themeInfoState.observe(this) {
            when (it.state) {
                1 -> showLoading()
                2 -> showThemeDetail(it.date as KeyboardDetail?)
                else -> showError()
            }
        }
        // Runs after the observer is attached, so the first state the fetch posts is not missed.
        loadThemeDetail()

        // Each state swaps the visible control: 1 unlock, 2 download, 3 progress bar, 4 snackbar
        // only, 5 apply; anything else shows apply.
        detailViewModel.unlockState.observe(this) { state ->
            when (state) {
                1 -> showUnlockControl()
                2 -> showDownloadControl()
                3 -> showOnStartDownload()
                4 -> showDownloadError()
                5 -> showOnThemeDownloaded()
                else -> showApplyControl()
            }
        }

        detailViewModel.downloadProgress.observe(this) { p ->
            showOnDownloadProgress(p)
        }

        detailViewModel.previewApplyState.observe(this) { pair ->
            if (pair.packName == null || pair.source == null) {
                // Without both a pack name and a source there is nothing to preview, so nothing is
                // launched.
                return@observe
            }
            val uri = detailViewModel.buildKeyboardParams(activity?.intent)
            activity?.let {
                ActivityLauncher.launch(
                    it, TryoutKeyboardActivity.newPackThemeIntent(
                        it,
                        pair.packName,
                        pair.source,
                        uri
                    )
                )
            }
            // Reported before finish so the event still reads the activity's intent.
            detailViewModel.reportApplied(activity?.intent)
            activity?.finish()
        }
    }

    fun getResourcePage(): FragmentActivity {
        return requireActivity()
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_keyboard_successfully)
    }

    /**
     * A null listener is wrapped as an empty reference, which stops later progress callbacks.
     */
    override fun setResourceListener(listener: UnlockDownloadListener?) {
        resourceDownloadListenerRef = WeakReference(listener)
    }

    override fun unlockResource() {
        detailViewModel.unlockTheme()
        detailViewModel.reportUnlocked(activity?.intent)
    }

    override fun applyResource() {
        detailViewModel.applyThemePreview()
    }

    override fun onResume() {
        super.onResume()
        bindReceiver()
        // When this check passes, the view model is told the subscription may have changed so it
        // can update the unlock state.
        if (Subscribe2.isStateSaved()) {
            detailViewModel.onSubscribeChange()
        }
        activity?.let {
            DetailEnterInterstitial.loadAd(it)
            UnlockRewarded.loadAdWithCallback(it)
            SetBanner.loadAdWithCallback(it)
            UnlockNative.loadAdWithCallback(it)
            // The detail-shown report and entry interstitial fire only while the shared slide view
            // model is not paused; the interstitial is also skipped when the launching intent
            // records a splash ad as shown.
            if (!viewModel.isPaused()) {
                detailViewModel.reportDetailShow(activity?.intent)
                if (!it.intent.hasShownSplashAd()) {
                    DetailEnterInterstitial.show(it)
                }
            }
        }
    }

    private fun bindReceiver() {
        val filter = IntentFilter().apply {
            addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
            addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        }
        // Registration happens once, since onResume runs on every return to the page; the receiver
        // stays until onDestroy.
        if (mReceiver != null) {
            return
        }
        mReceiver = DownloadPackThemeReceiver()
        activity?.apply {
            // The application context's manager is used so onDestroy can unregister from the same
            // instance.
            LocalBroadcastManager.getInstance(applicationContext)
                .registerReceiver(mReceiver!!, filter)
        }
    }

    private fun loadThemeDetail() {
        // A cached detail may be absent; null is passed along with themeId in that case.
        val model = ObjectCache.getOrDefault("theme_detail", null) as KeyboardDetail?
        detailViewModel.fetchThemeDetail(themeId, model)
    }

    private fun refreshThemeCardLayout() {
        if (realBinding == null) {
            return
        }
        val cardWidth = binding.imageCard.width
        val cardHeight = binding.imageCard.height
        // A zero height means the card has not been laid out yet, so no ratio can be computed.
        if (cardHeight == 0) {
            return
        }
        val params = binding.imageCard.layoutParams as ViewGroup.MarginLayoutParams
        val oldMargin = params.marginStart
        var newMargin = oldMargin
        // Only a card with no margin is measured; once a margin is set, newMargin equals oldMargin
        // and nothing changes. Setting the margin triggers another layout pass, and this check
        // stops that pass from resizing the card again.
        if (newMargin == 0) {
            // Narrow the card so its width/height ratio does not exceed [ratio]
            val restHeight = binding.root.height - intDpToPx(60)
            // Example: if the root is 800 px and intDpToPx(60) gives 150, restHeight is 650; a
            // 1000 px card gives about 1.54 > 1.36, so margin = (1000 - 884) / 2 + 2 = 60, leaving
            // 880 px wide, about 1.35.
            if (cardWidth / restHeight.toFloat() > ratio) {
                newMargin = ((cardWidth - restHeight * ratio) / 2).toInt() + 2
            }
        }
        if (oldMargin != newMargin) {
            params.marginStart = newMargin
            params.marginEnd = newMargin
            binding.imageCard.layoutParams = params
        }
    }

    inner class DownloadPackThemeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            val activity = this@KeyboardSlideFragment.activity
            // Ignores broadcasts once the page is detached or its activity is finishing, so no
            // view model work runs for a closing screen.
            if (activity == null || activity.isFinishing) {
                return
            }
            detailViewModel.handleDownload(intent)
        }
    }

    /**
     * Every control state starts from this, so exactly one button or the progress bar is visible
     * afterwards.
     */
    private fun resetThemeControlPanel() {
        binding.btnThemeUnlock.visibility = View.GONE
        binding.btnThemeDownload.visibility = View.GONE
        binding.btnThemeApply.visibility = View.GONE
        binding.progressBar.root.visibility = View.GONE
    }

    private fun showApplyControl() {
        resetThemeControlPanel()
        binding.btnThemeApply.visibility = View.VISIBLE
    }

    private fun showDownloadControl() {
        resetThemeControlPanel()
        binding.btnThemeDownload.visibility = View.VISIBLE
    }

    /**
     * Uses realBinding so a failure reported after the view is gone does nothing; the buttons are
     * left as they were.
     */
    private fun showDownloadError() {
        realBinding?.apply {
            Snackbar.make(root, R.string.download_failed, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun showError() {
        stopLoading()
        binding.viewDetailStatus.setErrorVisible(true)
    }

    private fun showLoading() {
        binding.viewDetailStatus.setLoadingVisible(true)
    }

    private fun showOnDownloadProgress(progress: Int) {
        binding.progressBar.progressDownload.progress = progress
        // Progress goes both to this page's bar and, if still alive, to the unlock sheet's
        // listener.
        resourceDownloadListenerRef?.get()?.onProgress(progress)
    }

    private fun showOnStartDownload() {
        resetThemeControlPanel()
        binding.progressBar.root.visibility = View.VISIBLE
        resourceDownloadListenerRef?.get()?.onStartDownload()
    }

    private fun showOnThemeDownloaded() {
        showApplyControl()
        resourceDownloadListenerRef?.get()?.onDownloaded()
    }

    private fun showThemeDetail(detail: KeyboardDetail?) {
        // The card group is shown even when detail is null; only the image load depends on it.
        binding.cardThemeGroup.visible()
        stopLoading()
        detail?.apply {
            // An empty preview URL skips Glide, leaving the image view as it is.
            if (previewImg.isNotEmpty()) {
                Glide.with(this@KeyboardSlideFragment)
                    .load(previewImg)
                    .placeholder(R.color.bg_common_res_placeholder_color)
                    .error(R.color.bg_common_res_placeholder_color)
                    .into(binding.imagePreview)
            }
        }
    }

    private fun showUnlockControl() {
        resetThemeControlPanel()
        binding.btnThemeUnlock.isEnabled = true
        binding.btnThemeUnlock.visibility = View.VISIBLE
    }

    private fun showUnlockDialog() {
        // Passes this fragment as the controller, so the sheet's unlock and apply actions come
        // back to unlockResource and applyResource.
        val sheet = UnlockBottomSheetFragment.create2(this)
        UnlockBottomSheetFragment.attachTrackSpec(sheet, detailViewModel.buildKeyboardParams(activity?.intent))
        // Allows state loss so a click that arrives after the state is saved can still show the
        // sheet.
        sheet.showAllowingStateLoss(parentFragmentManager, "UnlockSheetFragment")
    }

    private fun stopLoading() {
        binding.viewDetailStatus.setLoadingVisible(false)
    }

    override fun onDestroy() {
        mReceiver?.apply {
            activity?.let {
                LocalBroadcastManager.getInstance(it.applicationContext)
                    .unregisterReceiver(this)
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The listener was added to this view's observer in initViews, so it is removed with the
        // view.
        realBinding?.scrollView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }
}
