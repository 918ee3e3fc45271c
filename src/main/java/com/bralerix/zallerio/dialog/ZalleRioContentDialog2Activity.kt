/*
 * Shows one resource passed in the launching intent and lets the user download, unlock or apply
 * it, with an optional bottom sheet of recommendations. initViews reads the resource, hands it to
 * the view model and builds the letter preview, buttons and sheet. initObservers turns view-model
 * LiveData into UI changes. The current CoolFontStatus decides which button is visible and what a
 * tap does. Unlock and download go through UnlockBottomSheetFragment, which is given this activity
 * as its UnlockController, and download progress reaches it through the listener stored by
 * setResourceListener.
 */
package com.bralerix.zallerio.dialog

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ads.ActivityFinishHelper
import ads.ActivityFinisher
import ads.AdBannerHolder
import spec.AdPreloader
import ads.AdSpecGroupFour
import ads.AdSpecGroupTwo
import ads.BannerAdPlacement
import ads.CoverAdPlacement
import ads.DetailPopupAdPlacement
import ads.PopupAdPlacement
import base.BindingActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.consts.isRemoteFlagOn
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment.Companion.show
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.zallerio.guide.ZalleRioGuideFragment
import com.bralerix.zallerio.guide.GuideEventListener
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.viewmodel.ZalleRioContentViewModel
import com.bralerix.mix.list.FeedReportHost
import com.bralerix.mix.list.MixResourceListFragment
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.gone
import com.bralerix.widget.invisible
import com.bralerix.widget.visible
import com.bralerix.widget.visibleIf
import com.synovik.inputmethod.databinding.ActivityZalleRioContentDialog2Binding
import com.tallatro.util.EventObserver
import textutil.InputMethodUtils
import app.graphics.RemoteConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils.setClickListener
import app.zallerio.preview.ZalleRioPreviewLetter
import status.CoolFontStatus
import app.tracking.ZalleRioTrack
import app.util.ActivityLauncher
import app.util.getSerializable
import app.util.hasShownSplashAd

class ZalleRioContentDialog2Activity :
    BindingActivity<ActivityZalleRioContentDialog2Binding>(),
    UnlockController,
    GuideEventListener {

    /**
     * Holds the attached resource, its title, status, download progress and the applied event that
     * the observers in initObservers read.
     */
    private val viewModel by viewModels<ZalleRioContentViewModel>()
    /**
     * Stays null until setResourceListener is called, so progress updates that arrive before then
     * are dropped.
     */
    private var resourceDownloadListener: UnlockDownloadListener? = null
    /**
     * Becomes the "key_source" extra, or an empty string when it is absent, and is used for
     * tracking, the guide fragment and the try-out page.
     */
    private var reportPageName = ""

    /**
     * Registered with LocalBroadcastManager in initObservers and unregistered in onDestroy; the
     * isFinishing check stops a second finish() when the activity is already closing.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!isFinishing && intent?.action == "action_finish_cool_font_content") {
                finish()
            }
        }
    }

    /**
     * Report names for the mix recommendation list; it gets no feed ad and ignores scroll changes.
     */
    private val mixCallback = object : FeedReportHost {
        override fun getReportLayout() = "coolfonts_detail_recommen"
        override fun getReportSource() = "coolfonts_detail_recommen"
        override fun getFeedAd(): SubscriptionAwareAd? {
            return null
        }

        override fun onScrollStateChanged(newState: Int) {}
    }

    /**
     * Shows the exit helper ad before finishing; it is used by the close button and by back when
     * the sheet is not expanded, while other exits call finish() directly.
     */
    private fun finishActivity() {
        ActivityFinishHelper.show(this)
        finish()
    }

    /**
     * Rounded-top background for llGuideGroup in the collapsed state, loaded on first use and then
     * reused.
     */
    private var _bottomCollapsedDrawable: Drawable? = null
    private val bottomCollapsedDrawable: Drawable?
        get() {
            if (_bottomCollapsedDrawable == null) {
                _bottomCollapsedDrawable = ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.bg_cool_font_guide_top_content
                )
            }
            return _bottomCollapsedDrawable
        }

    /**
     * Enabled from creation. When the sheet is expanded, back only collapses it, and a second back
     * finishes. Without a sheet, bottomBehavior is null, the state check fails, and back always
     * finishes.
     */
    private val backCallBack = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (bottomBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            } else {
                finishActivity()
            }
        }
    }

    /**
     * Set only in initBottomGuideViews, so it stays null when the recommendation config is off.
     */
    private var bottomBehavior: BottomSheetBehavior<View>? = null
    /**
     * Mirrors the last state reported to behaviorCallback, so onSlide can tell a user drag from
     * settling.
     */
    private var currentSheetState = BottomSheetBehavior.STATE_COLLAPSED
    private var _bottomExpandDrawable: Drawable? = null
    private val bottomExpandDrawable: Drawable?
        get() {
            if (_bottomExpandDrawable == null) {
                val color = ContextCompat.getColor(applicationContext, R.color.white)
                _bottomExpandDrawable = ColorDrawable(color)
            }
            return _bottomExpandDrawable
        }

    private var _statusBarExpandColor = -1
    private val statusBarExpandColor: Int
        get() {
            if (_statusBarExpandColor == -1) {
                _statusBarExpandColor = ContextCompat.getColor(applicationContext, R.color.white)
            }
            return _statusBarExpandColor
        }

    /**
     * Starts true and is cleared on the first expansion, so the recommend-show event is tracked at
     * most once per activity instance.
     */
    private var hasReportRecommendShow = true
    /**
     * True only when the remote config string is exactly "1"; it hides clUnlock both here and in
     * refreshSubscribeUnlock.
     */
    private var hasShowRecommend = false

    /**
     * Called only when hasShowRecommend is set. The sheet cannot be hidden, so it moves only
     * between collapsed and expanded, and the remote flag picks between the mix list and the guide
     * fragment.
     */
    private fun initBottomGuideViews() {
        bottomBehavior = BottomSheetBehavior.from(binding.bottomView)
        bottomBehavior?.run {
            isHideable = false
            addBottomSheetCallback(behaviorCallback)
        }
        val fragment = if (isRemoteFlagOn("mixlist_config")) {
            MixResourceListFragment.withArgs("coolfonts_detail_recommen_mixlist")
                .newInstance(mixCallback)
        } else {
            ZalleRioGuideFragment.newInstance(reportPageName)
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, fragment, "GuideFragment")
            .commitAllowingStateLoss()
        // Runs the add at once instead of on a later main-loop pass, so the fragment is attached
        // before this method returns.
        supportFragmentManager.executePendingTransactions()
        // The back arrow can only collapse the sheet, and the fake drag handle can only expand it;
        // a tap in the other state does nothing.
        binding.ivGuideBack.setOnClickListener {
            bottomBehavior?.let {
                if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                    it.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
        binding.ivFakeDragHandle.setOnClickListener {
            bottomBehavior?.let {
                if (it.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    it.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    /**
     * Swaps the look between states. Collapsed puts the rounded drawable on llGuideGroup with a
     * transparent status bar. Expanded puts plain white on bottomView with a white status bar and
     * shows the title row.
     */
    private val behaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            currentSheetState = newState
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    realBinding?.let {
                        it.bottomView.background = null
                        it.llGuideGroup.background = bottomCollapsedDrawable
                        it.ivFakeDragHandle.visible()
                        it.flGuideTitle.gone()
                    }
                    StatusBarHelper.setTransparentStatusBarNoFit(this@ZalleRioContentDialog2Activity)
                }

                BottomSheetBehavior.STATE_EXPANDED -> {
                    realBinding?.let {
                        it.llGuideGroup.background = null
                        it.bottomView.background = bottomExpandDrawable
                        it.ivFakeDragHandle.invisible()
                        it.flGuideTitle.visible()
                    }
                    StatusBarHelper.applyStatusBarColor(
                        this@ZalleRioContentDialog2Activity,
                        statusBarExpandColor
                    )
                    // Tracked here rather than when the sheet is created, so it counts only sheets
                    // the user actually opened.
                    if (hasReportRecommendShow) {
                        ZalleRioTrack.trackRecommendShow(reportPageName)
                        hasReportRecommendShow = false
                    }
                }

                else -> {
                    // Dragging, settling and other in-between states hide the title row until the
                    // sheet settles.
                    realBinding?.flGuideTitle?.gone()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // While the user drags with the offset strictly between 0 and 1, the collapsed look
            // returns. For example, offset 0.5 in DRAGGING restores it, while offset 1.0, or any
            // offset during SETTLING, leaves the background alone.
            if (slideOffset > 0 && currentSheetState == BottomSheetBehavior.STATE_DRAGGING && slideOffset < 1f) {
                realBinding?.let {
                    it.bottomView.background = null
                    it.llGuideGroup.background = bottomCollapsedDrawable
                    it.ivFakeDragHandle.visible()
                }
            }
        }
    }

    /**
     * A key tap is ignored until zalleRioStatus has a value; each later tap is reported and then
     * routed by status through onClickItemAction.
     */
    private fun initZalleRioLetters() {
        binding.zallerioLayout.setOnKeyClickListener { view ->
            val zalleRioStatus = viewModel.zalleRioStatus.value ?: return@setOnKeyClickListener
            viewModel.reportResLetterClick(intent)
            onClickItemAction(zalleRioStatus)
        }
        binding.zallerioLayout.setZalleRioResource(viewModel.zalleRioResource)
    }

    /**
     * Reached through the one-shot zalleRioApplied event: it reports the apply, opens the try-out
     * page with the same page name, and closes this one.
     */
    private fun onApplySuccessful() {
        viewModel.reportApplied(intent)
        ActivityLauncher.start(
            this,
            TryoutZalleRioActivity.createIntent(this, TrackSpec().also {
                it.pageName = reportPageName
            })
        )
        finish()
    }

    /**
     * ADD opens the sheet in mode 1 and starts the download, DOWNLOADING does nothing, LOCKED
     * opens the unlock sheet in mode 0, and any other status applies the resource.
     */
    private fun onClickItemAction(zalleRioStatus: CoolFontStatus) {
        when (zalleRioStatus) {
            CoolFontStatus.ADD -> showDownloadDialog()
            CoolFontStatus.DOWNLOADING -> {}
            CoolFontStatus.LOCKED -> {
                with(UnlockBottomSheetFragment) {
                    setMode(0)
                        .putTrackSpec(viewModel.buildTrackSpec(intent))
                        .createWithExtras(this@ZalleRioContentDialog2Activity).show(supportFragmentManager)
                }
                viewModel.reportUnlockClick(intent)
            }

            else -> applyResource()
        }
    }

    /**
     * Returns early for a null item, when no resource is attached, or while the input method is
     * showing; otherwise it only reports the letter click.
     */
    private fun onClickItemLetter(item: ZalleRioPreviewLetter?) {
        if (item == null) {
            return
        }
        item.text
        viewModel.zalleRioResource ?: return
        if (InputMethodUtils.isInputMethodShowing(this)) {
            return
        }
        viewModel.reportResLetterClick(intent)
    }

    /**
     * Called on every onResume, so each ad placement is asked to load again whenever the page
     * returns to the foreground.
     */
    private fun preloadAds() {
        AdSpecGroupFour.loadAdWithCallback(this)
        AdSpecGroupTwo.loadAdWithCallback(this)
        CoverAdPlacement.loadAdWithCallback(this)
        PopupAdPlacement.loadAd(this)
        BannerAdPlacement.loadAdWithCallback(this)
        DetailPopupAdPlacement.loadAd(this)
        ActivityFinishHelper.loadAd(this)
        AdBannerHolder.loadAdWithCallback(this)
        AdPreloader.loadAd(this)
        ActivityFinisher.loadAd(this)
    }

    /**
     * clUnlock is hidden when the recommendation sheet is used or the user is subscribed. The
     * buttons are then rebuilt from the current status, or left as they are if no status has
     * arrived yet.
     */
    private fun refreshSubscribeUnlock() {
        binding.clUnlock.visibility = if (hasShowRecommend || Subscribe2.isSubscribed()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        viewModel.zalleRioStatus.value?.let {
            updateButtonStatus(it != CoolFontStatus.LOCKED)
        }
    }

    /**
     * LOCKED shows ivUnlock and hides ivButton; every other status does the reverse. The label
     * reads download for ADD, downloading for DOWNLOADING, and apply for everything else, LOCKED
     * included.
     */
    private fun onZalleRioStatusChanged(status: CoolFontStatus) {
        when (status) {
            CoolFontStatus.LOCKED -> updateButtonStatus(false)
            else -> updateButtonStatus(true)
        }
        binding.ivButton.text = when (status) {
            CoolFontStatus.ADD -> getText(R.string.download)
            CoolFontStatus.DOWNLOADING -> getText(R.string.downloading_text)
            else -> getText(R.string.action_apply_title)
        }
    }

    private fun setZalleRioPreview(items: List<Item>) {}

    /**
     * Opens the sheet in mode 1 and starts the download straight away without waiting for the
     * sheet. The click is tracked both as an unlock click and as a free unlock.
     */
    private fun showDownloadDialog() {
        with(UnlockBottomSheetFragment) {
            setMode(1)
                .putTrackSpec(viewModel.buildTrackSpec(intent))
                .createWithExtras(this@ZalleRioContentDialog2Activity).show(supportFragmentManager)
        }
        viewModel.downloadZalleRio()
        viewModel.reportUnlockClick(intent)
        viewModel.reportUnlockedForFree(intent)
    }

    /**
     * Exactly one of the two buttons is visible; callers pass true for every status except LOCKED.
     */
    private fun updateButtonStatus(isDownloaded: Boolean) {
        binding.ivUnlock.visibleIf(!isDownloaded)
        binding.ivButton.visibleIf(isDownloaded)
    }

    /**
     * The result comes back asynchronously through zalleRioApplied, which leads to
     * onApplySuccessful.
     */
    override fun applyResource() {
        viewModel.reportApplyClick(intent)
        viewModel.applyCurrentZalleRio()
    }

    override fun getEmbeddedAd(): SubscriptionAwareAd? {
        return AdSpecGroupFour
    }

    override fun getPageName(): String {
        return "ZalleRioContentActivity"
    }

    fun getResourcePage(): FragmentActivity {
        return this
    }

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd? {
        return AdSpecGroupTwo
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        // Registered with the application context, so it must be removed in onDestroy or it keeps
        // this activity alive.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            finishReceiver, IntentFilter("action_finish_cool_font_content")
        )
        viewModel.zalleRioTitle.observe(this) { title ->
            binding.tvZalleRioTitle.text = title
        }
        viewModel.zalleRioContents.observe(this) { contents ->
            setZalleRioPreview(contents)
        }
        // Values from 0 to 100 go to onProgress, and 100 or more also calls onDownloaded. For
        // example, 100 triggers onProgress(100) and then onDownloaded, 120 triggers only
        // onDownloaded, and -1 triggers nothing.
        viewModel.downloadingProgress.observe(this) { progress ->
            if (progress in 0..100) {
                resourceDownloadListener?.onProgress(progress)
            }
            if (progress >= 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }
        viewModel.zalleRioStatus.observe(this) {
            onZalleRioStatusChanged(it)
        }
        viewModel.zalleRioApplied.observe(this, EventObserver {
            onApplySuccessful()
        })
        // peek() reads the event without consuming it; mode 1 rechecks the limit-lock state, mode
        // 3 rechecks the time-limit state, and other modes or a null event are ignored.
        LimitUnlockManager.statusLiveData.observe(this) {
            when (it.peek()?.mode) {
                1 -> {
                    viewModel.updateStatusIfLimitLocked()
                }

                3 -> {
                    viewModel.updateStatusIfLimitOverTime()
                }
            }
        }
        binding.ivClose.setOnClickListener {
            finishActivity()
        }
        // Opens the subscribe page with the tracking spec for this resource and the argument 1.
        binding.clUnlock.setOnClickListener {
            val trackSpec = viewModel.buildTrackSpec(intent)
            ActivityLauncher.start(
                this,
                SubscribeActivity.createIntent(
                    this,
                    trackSpec,
                    1
                )
            )
        }

        // Tied to this activity's lifecycle, so the callback only takes back presses while the
        // activity is started and is removed on destroy.
        onBackPressedDispatcher.addCallback(this, backCallBack)

        // The banner container hides while a cover ad is shown and reappears when the cover hides,
        // unless the user is subscribed.
        AdCoverManager.registerObserver(
            this,
            object : AdCoverManager.CoverObserver {
                override fun onCoverShown() {
                    binding.adContainer.gone()
                }

                override fun onCoverHidden() {
                    if (!Subscribe2.isSubscribed()) {
                        binding.adContainer.visible()
                    }
                }
            }
        )
    }

    override fun initStatusBar() {
        StatusBarHelper.setTransparentStatusBarNoFit(this)
    }

    override fun initViews() {
        // Intent参数强校验
        val resources = intent.getSerializable<ZalleRioResouce>(
            "key_resource",
            ZalleRioResouce::class.java
        ) ?: run {
            // Returning here skips every later step, so no observers of the resource, buttons or
            // sheet are set up for an intent without a resource.
            finish()
            return
        }

        reportPageName = intent.getStringExtra("key_source") ?: ""
        viewModel.attachResource(resources)

        viewModel.reportShow(intent)

        // The detail popup ad is shown only when neither a splash ad was shown nor the page was
        // opened from a push route.
        val hasPushRoute = intent.getBooleanExtra("has_push_route", false)
        val hasSplashAd = intent.hasShownSplashAd()
        if (!hasSplashAd && !hasPushRoute) {
            DetailPopupAdPlacement.show(this)
        }

        initZalleRioLetters()

        hasShowRecommend = RemoteConfig.get().getString(
            "cf_detail_recommend_config"
        ) == "1"

        if (hasShowRecommend) {
            binding.clUnlock.gone()
            binding.bottomView.visible()
            initBottomGuideViews()
        } else {
            binding.clUnlock.visible()
            binding.bottomView.gone()
        }
        binding.ivUnlock.setClickListener(300) {
            with(UnlockBottomSheetFragment) {
                setMode(0)
                    .putTrackSpec(viewModel.buildTrackSpec(intent))
                    .createWithExtras(this@ZalleRioContentDialog2Activity).show(supportFragmentManager)
            }
            viewModel.reportUnlockClick(intent)
        }

        // ADD downloads and APPLY applies; DOWNLOADING and LOCKED do nothing here, and LOCKED also
        // keeps this button hidden through updateButtonStatus.
        binding.ivButton.setClickListener(300) {
            when (viewModel.zalleRioStatus.value) {
                CoolFontStatus.ADD -> showDownloadDialog()
                CoolFontStatus.APPLY -> applyResource()
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below API 26 the activity is held in portrait orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun getViewBinding(): ActivityZalleRioContentDialog2Binding {
        // Inflated with no parent and no attach, so the activity sets the root view itself.
        return ActivityZalleRioContentDialog2Binding.inflate(layoutInflater, null, false)
    }

    override fun onDestroy() {
        // The finish receiver is removed before super.onDestroy so no broadcast reaches a
        // destroyed activity.
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    /**
     * Closes without the exit helper ad that finishActivity would show.
     */
    override fun onDismiss() {
        finish()
    }

    override fun onPageTitle(title: String) {
        // realBinding may be null, in which case the title is dropped; otherwise both the expanded
        // and the collapsed title show the same text.
        realBinding?.run {
            tvGuideTitle.text = title
            tvGuideTopTitle.text = title
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Runs only when coming back from a stopped state, so the status is rechecked after
        // another page such as subscribe or try-out.
        viewModel.refreshZalleRioStatus()
    }

    /**
     * On each resume it shows the banner, updates the status for a possible new subscription,
     * preloads ads, and then refreshes the unlock views.
     */
    override fun onResume() {
        super.onResume()

        binding.adContainer.let {
            BannerAdPlacement.show(it, this)
        }

        viewModel.updateStatusIfSubscribed()

        preloadAds()

        refreshSubscribeUnlock()
    }

    override fun setResourceListener(resourceListener: UnlockDownloadListener?) {
        resourceDownloadListener = resourceListener
    }

    /**
     * Unlocks and reports first, then tells the stored listener that a download has started; if no
     * listener is set, only the unlock and report happen.
     */
    override fun unlockResource() {
        viewModel.unlockZalleRio()
        viewModel.reportUnlocked(intent)
        resourceDownloadListener?.onStartDownload()
    }
}
