/*
 * Shows the detail page for one keyboard theme and takes it through unlock, download and apply.
 * The launch intent picks the theme and says whether it came from a push route. The view model
 * then publishes detail, unlock, progress and preview states, and the observers turn these into a
 * single visible action button. Download broadcasts reach the view model through a local receiver,
 * and the progress that comes back is also passed to the unlock sheet's weakly held listener. The
 * receiver lives from initViews to onDestroy, ads are reloaded on every resume, and interstitials
 * are offered on entry and on exit.
 */
package com.bralerix.app.main.keyboard.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.list.ObjectCache
import app.util.ActivityLauncher
import app.util.AdBannerHelper
import app.util.getSource
import app.util.hasShownSplashAd
import app.util.putSource
import ad.events.DetailEnterInterstitial
import ad.events.DetailExitInterstitial
import ad.events.DetailNative
import ad.events.SetBanner
import ad.events.UnlockNative
import ad.events.UnlockRewarded
import base.BindingActivity
import com.bumptech.glide.Glide
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.utils.ShareHelper
import com.synovik.inputmethod.databinding.ActivityKeyboardDetailBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.lang.ref.WeakReference

/**
 * Serves as the UnlockController for the unlock bottom sheet: the sheet calls unlockResource,
 * applyResource and setResourceListener, and this activity sends download events back to it.
 */
class KeyboardDetailActivity : BindingActivity<ActivityKeyboardDetailBinding>(), UnlockController {
    private val detailViewModel: KeyboardDetailViewModel by viewModels()
    /**
     * These three fields are read from the launch intent in initViews; a missing theme_key leaves
     * themeId empty and a missing has_push_route leaves hasPushTheme false.
     */
    private var source: String = ""
    private var themeId: String = ""
    private var hasPushTheme: Boolean = false
    /**
     * Created lazily in bindReceiver and kept so that onDestroy unregisters the same instance that
     * was registered.
     */
    private var mReceiver: DownloadPackThemeReceiver? = null
    override fun getViewBinding(): ActivityKeyboardDetailBinding
        = ActivityKeyboardDetailBinding.inflate(layoutInflater, null, false)

    override fun getEmbeddedAd(): SubscriptionAwareAd =
        UnlockNative

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd =
        UnlockRewarded

    override fun initViews() {
        intent?.apply {
            source = intent.getSource()
            themeId = getStringExtra("theme_key").orEmpty()
            hasPushTheme = getBooleanExtra("has_push_route", false)
        }

        // Registering before any load starts means every download broadcast reaches the view model
        // until onDestroy.
        bindReceiver()

        binding.imgBack.setOnClickListener { finishActivity() }

        binding.btnThemeUnlock.setOnClickListener {
            showUnlockDialog()
            detailViewModel.reportUnlockClick(intent)
        }

        // This button is visible only in unlock state 2, so a single tap starts the download and
        // records both an unlock click and a free unlock.
        binding.btnThemeDownload.setOnClickListener {
            detailViewModel.downloadTheme()
            detailViewModel.reportUnlockClick(intent)
            detailViewModel.reportUnlockedForFree(intent)
        }

        binding.btnThemeApply.setOnClickListener {
            detailViewModel.applyThemePreview()
            detailViewModel.reportApplyClick(intent)
        }

        // Retry hides the error view and reloads through the same cache-then-fetch path as the
        // first load.
        binding.viewDetailStatus.setRetryListener {
            binding.viewDetailStatus.setErrorVisible(false)
            loadThemeDetail()
        }

        binding.imgShare.setOnClickListener { ShareHelper.shareText(this, getString(R.string.theme_share_content)) }

        // The entry interstitial is skipped for push-route launches and when the incoming intent
        // says the splash ad has already shown.
        if (!hasPushTheme && !intent.hasShownSplashAd()) {
            DetailEnterInterstitial.show(this)
        }

    }

    override fun initObservers() {
        // State 1 shows loading and 2 shows the detail; any other value, such as 3, shows the
        // error view with retry.
        detailViewModel.themeInfoState.observe(this) { viewState: ViewState<KeyboardDetail> ->
            when (viewState.state) {
                1 -> showLoading()
                2 -> showThemeDetail(viewState.date)
                else -> showError()
            }
        }
        loadThemeDetail()

        // Each state from 1 to 5 has its own handler, and null or any other value falls through to
        // the apply button. State 4 only shows a snackbar and does not reset the panel, so the
        // previous controls stay as they are.
        detailViewModel.unlockState.observe(this) { unlockState: Int? ->
            when (unlockState) {
                1 -> {
                    showUnlockControl()
                }
                2 -> {
                    showDownloadControl()
                }
                3 -> {
                    showOnStartDownload()
                }
                4 -> {
                    showDownloadError()
                }
                5 -> {
                    showOnThemeDownloaded()
                }
                else -> {
                    showApplyControl()
                }
            }
        }

        // Each progress value updates the inline bar and, through showOnDownloadProgress, the
        // unlock sheet's listener if it is still alive.
        detailViewModel.downloadProgress.observe(this) { progress: Int -> showOnDownloadProgress(progress) }

        // Navigation happens only when both packName and source are non-null. The tryout screen is
        // then launched, the apply is reported, and this page finishes so it is not on the back
        // stack behind the tryout.
        detailViewModel.previewApplyState.observe(this) { themeApplyPreviewState: KeyboardDetailViewModel.ThemeApplyPreviewState ->
            if (themeApplyPreviewState.packName != null
                && themeApplyPreviewState.source != null
            ) {
                ActivityLauncher.launch(
                    this,
                    TryoutKeyboardActivity.newPackThemeIntent(
                        this,
                        themeApplyPreviewState.packName,
                        themeApplyPreviewState.source
                    )
                )
                detailViewModel.reportApplied(intent)
                finish()
            }
        }

        // System back goes through finishActivity, so it follows the same exit-interstitial path
        // as the back arrow.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    private fun finishActivity() {
        DetailExitInterstitial.show(this)
        finish()
    }

    private fun bindReceiver() {
        val intentFilter = IntentFilter()
        // Status and progress broadcasts share one receiver, and each intent is handed to
        // handleDownload as it arrives.
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        if (mReceiver == null) {
            mReceiver = DownloadPackThemeReceiver()
        }
        // Registration uses the local broadcast manager, so only broadcasts sent inside this app
        // process arrive.
        val manager = LocalBroadcastManager.getInstance(applicationContext)
        mReceiver?.let { manager.registerReceiver(it, intentFilter) }
    }

    /**
     * Every show*Control method calls this first, so at most one control ends up visible after it
     * runs.
     */
    private fun resetThemeControlPanel() {
        binding.btnThemeUnlock.visibility = View.GONE
        binding.btnThemeDownload.visibility = View.GONE
        binding.btnThemeApply.visibility = View.GONE
        binding.progressBar.root.visibility = View.GONE
    }

    private fun loadThemeDetail() {
        // Passes the detail stored under "theme_detail" in ObjectCache along with themeId; the
        // value is null when nothing is cached.
        val keyboardDetail = ObjectCache.getOrDefault("theme_detail", null) as KeyboardDetail?
        detailViewModel.fetchThemeDetail(themeId, keyboardDetail)
    }

    private fun showLoading() {
        binding.viewDetailStatus.setLoadingVisible(true)
    }

    private fun showError() {
        stopLoading()
        binding.viewDetailStatus.setErrorVisible(true)
    }

    private fun stopLoading() {
        binding.viewDetailStatus.setLoadingVisible(false)
    }

    /**
     * The content area is shown even when keyboardDetail is null. The detail show event is
     * reported only when a detail object arrived, and each image is requested only for a non-empty
     * URL.
     */
    private fun showThemeDetail(keyboardDetail: KeyboardDetail?) {
        binding.flContentLayout.visibility = View.VISIBLE
        stopLoading()
        keyboardDetail?.let {
            binding.tvAuthor.text = it.authorName
            if (!it.authorAvatar.isNullOrEmpty()) {
                Glide.with(this)
                    .load(it.authorAvatar)
                    .placeholder(R.drawable.placeholder_avatar)
                    .circleCrop()
                    .into(binding.imgThemeAvatar)
            }
            if (!it.previewImg.isNullOrEmpty()) {
                Glide.with(this)
                    .load(it.previewImg)
                    .placeholder(R.drawable.placeholder_theme_detail_preview)
                    .into(binding.imgThemePreview)
            }
            detailViewModel.reportDetailShow(intent)
        }

        // For push-route launches the unlock sheet opens by itself once the detail shows with
        // unlock state 1. A null state becomes -1 and never matches.
        val unlockState = detailViewModel.unlockState.value ?: -1
        if (hasPushTheme
            && unlockState == 1
        ) {
            showUnlockDialog()
        }
    }

    private fun showApplyControl() {
        resetThemeControlPanel()
        binding.btnThemeApply.visibility = View.VISIBLE
    }

    private fun showUnlockControl() {
        resetThemeControlPanel()
        binding.btnThemeUnlock.isEnabled = true
        binding.btnThemeUnlock.visibility = View.VISIBLE
    }

    private fun showDownloadControl() {
        resetThemeControlPanel()
        binding.btnThemeDownload.visibility = View.VISIBLE
    }

    private fun showOnDownloadProgress(progress: Int) {
        binding.progressBar.progressDownload.progress = progress
        // Nothing is forwarded when no listener was set or the referenced listener has been
        // collected.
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

    private fun showUnlockDialog() {
        val f = UnlockBottomSheetFragment.createWithoutExtras(this)
        // The sheet gets tracking parameters built from the launch intent, and
        // showAllowingStateLoss lets the transaction commit even after state has been saved.
        with(UnlockBottomSheetFragment) { f.attachTrackSpec(detailViewModel.buildKeyboardParams(intent)) }
        f.showAllowingStateLoss(
            supportFragmentManager,
            "UnlockSheetFragment"
        )
    }

    private fun showDownloadError() {
        showSnackBar(R.string.download_failed)
    }

    // from unlockController
    override fun getUnlockedTitle(): String =
        getString(R.string.unlock_keyboard_successfully)
    fun getResourcePage(): FragmentActivity =
        this

    /**
     * Held weakly so this activity keeps no strong reference to the sheet's listener; a null
     * listener is wrapped as well.
     */
    private var resourceDownloadListenerRef: WeakReference<UnlockDownloadListener>? = null
    override fun setResourceListener(listener: UnlockDownloadListener?) {
        this.resourceDownloadListenerRef = WeakReference(listener)
    }

    /**
     * Called by the sheet to unlock the theme, and the unlock is reported along with it.
     */
    override fun unlockResource() {
        detailViewModel.unlockTheme()
        detailViewModel.reportUnlocked(intent)
    }

    /**
     * Uses the same preview path as the apply button, so the previewApplyState observer opens the
     * tryout screen.
     */
    override fun applyResource() {
        detailViewModel.applyThemePreview()
    }

    inner class DownloadPackThemeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts that arrive while the activity is finishing are ignored.
            if (isFinishing) {
                return
            }
            detailViewModel.handleDownload(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // When Subscribe2 reports a saved state, the banner container is hidden for subscribers
        // and the view model is told about the subscription change.
        if (Subscribe2.isStateSaved()) {
            AdBannerHelper.hideAdIfSubscribed(binding.cardThemeAdContainer)
            detailViewModel.onSubscribeChange()
        }
        // These ad loads run on every resume, so coming back from another screen requests them
        // again.
        DetailNative.show(binding.cardThemeAdContainer, this)
        UnlockRewarded.loadAd(this)
        SetBanner.loadAd(this)
        UnlockNative.loadAd(this)
        DetailExitInterstitial.loadAd(this)
        DetailEnterInterstitial.loadAd(this)
    }

    override fun onDestroy() {
        // Unregisters the receiver added in bindReceiver; nothing happens if it was never created.
        mReceiver?.let {
            LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(it)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Sets has_push_route to false and starts the activity at once.
         */
        fun start(context: Context, source: String?, themeId: String) {
            Intent(context, KeyboardDetailActivity::class.java).apply {
                putExtra("key_source", source)
                putExtra("theme_key", themeId)
                putExtra("has_push_route", false)
                context.startActivity(this)
            }
        }

        /**
         * Returns an intent without starting it; the source goes through putSource and
         * has_push_route is left unset, which initViews reads as false.
         */
        fun createIntent(context: Context, source: String, themeId: String): Intent {
            return Intent(context, KeyboardDetailActivity::class.java).apply {
                putSource(source)
                putExtra("theme_key", themeId)
            }
        }
    }

}
