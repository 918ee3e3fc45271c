/*
 * Shows the detail screen for one resource passed in the launching intent: a grid of previews, an
 * action button whose label and effect follow the resource status, optional recommendations and
 * several ad slots. initViews reads the resource and hands it to ZalleRioContentViewModel, and
 * initObservers wires the view model's LiveData back into the UI. Status changes relabel the
 * button and update the preview adapter, download progress goes to whichever
 * UnlockDownloadListener the unlock sheet registered, and the applied event opens the tryout
 * screen and closes this one. A remote config value chooses between a plain unlock banner and a
 * draggable bottom sheet of recommendations, whose state drives backgrounds, status bar color and
 * back handling. A local broadcast with a fixed action closes the screen; its receiver is
 * registered in initObservers and removed in onDestroy.
 */
package com.bralerix.zallerio

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingActivity
import base.BindingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.consts.isRemoteFlagOn
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.limit.LimitLockedStatus
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.zallerio.guide.ZalleRioGuideFragment
import com.bralerix.zallerio.guide.GuideEventListener
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.preview.ZalleRioPreviewListAdapter
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.viewmodel.ZalleRioContentViewModel
import com.bralerix.mix.list.FeedReportHost
import com.bralerix.mix.list.MixResourceListFragment
import com.bralerix.modularization.ZalleRio
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.ViewVisibility.hide
import com.bralerix.widget.ViewVisibility.invisible
import com.bralerix.widget.ViewVisibility.setVisible
import com.bralerix.widget.ViewVisibility.show
import com.synovik.inputmethod.databinding.ActivityZalleRioContent3Binding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import app.zallerio.preview.ZalleRioPreviewLetter
import app.zallerio.preview.ZalleRioPreviewListener
import app.utils.ConsumableValue
import app.utils.setClickListener
import status.CoolFontStatus as ZalleRioStatus
import app.util.ActivityLauncher
import app.util.getSerializableExtraCompat
import app.util.hasShownSplashAd
import app.tracking.ZalleRioTrack
import textutil.InputMethodUtils
import app.graphics.RemoteConfig
import ads.ActivityFinishHelper
import ads.ActivityFinisher
import ads.AdBannerHolder
import spec.AdPreloader
import ads.AdSpecGroupFour
import ads.AdSpecGroupOne
import ads.AdSpecGroupThree
import ads.AdSpecGroupTwo
import ads.CoverAdPlacement
import ads.DetailPopupAdPlacement
import ads.PopupAdPlacement

/**
 * Through the overrides below it serves as the UnlockController for the unlock sheets it creates
 * with createWithExtras(this), and as the GuideEventListener whose onPageTitle copies a guide page
 * title into the sheet header.
 */
open class ZalleRioContentDialogActivity : BindingActivity<ActivityZalleRioContent3Binding>(),
    UnlockController, GuideEventListener {
    /**
     * Obtained through the activity-scoped viewModels delegate, so the same instance outlives
     * configuration changes.
     */
    private val viewModel by viewModels<ZalleRioContentViewModel>()
    private lateinit var previewAdapter: ZalleRioPreviewListAdapter
    /**
     * Set only through setResourceListener; while it is null, progress and download callbacks are
     * dropped.
     */
    private var resourceDownloadListener: UnlockDownloadListener? = null

    /**
     * Holds the key_source extra, or empty when absent, and is passed to tryout tracking, the
     * guide fragment, the letter screen and recommend-show tracking.
     */
    private var reportPageName = ""

    /**
     * Lets any component in the process close this screen with a local broadcast; the isFinishing
     * check keeps finish from running a second time.
     */
    private val finishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!this@ZalleRioContentDialogActivity.isFinishing && intent?.getAction() == "action_finish_cool_font_content") {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun getViewBinding(): ActivityZalleRioContent3Binding
        = ActivityZalleRioContent3Binding.inflate(getLayoutInflater(), null, false)

    override fun getPageName(): String {
        return "ZalleRioContentActivity"
    }

    fun getResourcePage(): FragmentActivity {
        return this
    }

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd {
        return AdSpecGroupTwo
    }

    override fun getEmbeddedAd(): SubscriptionAwareAd? {
        return AdSpecGroupFour
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    /**
     * Replaces any previous listener; passing null detaches it.
     */
    override fun setResourceListener(listener: UnlockDownloadListener?) {
        resourceDownloadListener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        // Registered on the application context's LocalBroadcastManager, the same instance
        // onDestroy unregisters from.
        val intentFilter = IntentFilter("action_finish_cool_font_content")
        val broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext())
        broadcastManager.registerReceiver(finishReceiver, intentFilter)

        viewModel.zalleRioTitle.observe(this, Observer { zalleRioTitle: String? ->
            binding.tvZalleRioTitle.text = zalleRioTitle
        })

        // A null list posted here throws at the non-null assertion.
        viewModel.zalleRioContents.observe(this, Observer { preview: List<Item>? ->
            this.setZalleRioPreview(
                preview!!
            )
        })

        // Progress 42 reaches onProgress only, 100 reaches onProgress and then onDownloaded, 150
        // reaches only onDownloaded, and a negative value reaches neither.
        viewModel.downloadingProgress
            .observe(this, Observer { progress: Int? ->
                if (progress!! >= 0 && progress < 101) {
                    resourceDownloadListener?.onProgress(progress)
                }
                if (progress >= 100) {
                    resourceDownloadListener?.onDownloaded()
                }
            })

        // previewAdapter is lateinit, so initZalleRioLetters must have run before the first status
        // value arrives.
        val zalleRioStatusObserver =
            Observer { status: ZalleRioStatus? -> this.onZalleRioStatusChanged(status!!) }
        viewModel.zalleRioStatus.observe(this, zalleRioStatusObserver)
        viewModel.zalleRioApplied.observe(this, EventObserver { _: Unit ->
            this.onApplySuccessful()
        })

        // Only modes 1 and 3 lead to a view model re-check; any other mode or a null payload is
        // ignored.
        LimitUnlockManager.statusLiveData.observe(this, Observer { limitStatus: ConsumableValue<LimitLockedStatus>? ->
            val status = limitStatus!!.peek()
            if (status == null) {
                return@Observer
            }
            if (status.mode == 1) {
                viewModel.updateStatusIfLimitLocked()
            } else if (status.mode == 3) {
                viewModel.updateStatusIfLimitOverTime()
            }
        })

        // Closing goes through finishActivity, the same path back uses when the guide is not
        // expanded.
        binding.ivClose.setOnClickListener { v: View? -> finishActivity() }
        // Opens the subscription screen with a track spec built from the launching intent.
        binding.clUnlock.setOnClickListener(View.OnClickListener { v: View? ->
            val trackSpec: TrackSpec = viewModel.buildTrackSpec(getIntent())
            ActivityLauncher.launch(
                this,
                SubscribeActivity.createIntent(this, trackSpec, 1)
            )
        })
        getOnBackPressedDispatcher().addCallback(this, backCallBack)
        // The banner container is hidden while a cover is shown and comes back afterwards only for
        // users without a subscription.
        AdCoverManager.registerObserver(this, object : AdCoverManager.CoverObserver {
            override fun onCoverShown() {
                hide(binding.adContainer)
            }

            override fun onCoverHidden() {
                if (!Subscribe2.isSubscribed()) {
                    show(binding.adContainer)
                }
            }
        })
    }

    override fun initStatusBar() {
        StatusBarHelper.setTransparentStatusBarNoFit(this)
    }

    override fun initViews() {
        // Without a resource the screen finishes at once and none of the later setup runs.
        val resource = getIntent().getSerializableExtraCompat("key_resource", ZalleRioResouce::class.java)
        if (resource == null) {
            finish()
            return
        }
        reportPageName = getIntent().getStringExtra("key_source") ?: ""
        viewModel.attachResource(resource)
        viewModel.reportShow(getIntent())
        // The detail popup ad appears only if the intent reports no splash ad shown and has no
        // has_push_route flag set to true.
        val showAds = !getIntent().hasShownSplashAd() && !getIntent().getBooleanExtra(
            "has_push_route",
            false
        )
        if (showAds) {
            DetailPopupAdPlacement.show(this)
        }
        initZalleRioLetters()
        // Stores the resource in the shared ZalleRio holder, where it stays after this activity
        // finishes.
        ZalleRio.zalleRioDetailResource = resource
        // Only the exact string "1" turns recommendations on; any other value, an empty one
        // included, keeps the unlock banner.
        hasShowRecommend =
            RemoteConfig.getInstance().getString("cf_detail_recommend_config") == "1"
        if (this.hasShowRecommend) {
            hide(binding.clUnlock)
            show(binding.bottomView)
            initBottomGuideViews()
        } else {
            show(binding.clUnlock)
            hide(binding.bottomView)
        }
        binding.ivUnlock.setClickListener(300) { v: View? ->
            val fragment = UnlockBottomSheetFragment
                .setMode(0)
                .putTrackSpec(viewModel.buildTrackSpec(getIntent()))
                .createWithExtras(this)
            UnlockBottomSheetFragment.show(fragment, getSupportFragmentManager())
            viewModel.reportUnlockClick(getIntent())
        }
        // The click acts only on ADD, which opens the download sheet, and APPLY; any other status
        // does nothing.
        binding.ivButton.setClickListener(300) { v: View? ->
            val status = viewModel.zalleRioStatus.getValue()
            if (status == ZalleRioStatus.ADD) {
                showDownloadDialog()
            } else if (status == ZalleRioStatus.APPLY) {
                applyResource()
            }
        }
        // With the popup flag on, the content turns white and the title gets the bg_diy_preview_ad
        // color.
        if (isRemoteFlagOn(REMOTE_CF_POPUP_CONFIG)) {
            binding.llContent.setBackgroundColor(Color.WHITE)
            binding.tvZalleRioTitle.setBackgroundColor(
                ResourcesCompat.getColor(
                    getResources(),
                    R.color.bg_diy_preview_ad, null
                )
            )
        }
    }

    /**
     * Reports first, then asks the view model to apply; success comes back later as the
     * zalleRioApplied event.
     */
    override fun applyResource() {
        viewModel.reportApplyClick(getIntent())
        viewModel.applyCurrentZalleRio()
    }

    /**
     * Order matters for the sheet: the view model starts the unlock, the unlock is reported, and
     * only then is the listener told a download has started, after which progress arrives through
     * downloadingProgress.
     */
    override fun unlockResource() {
        viewModel.unlockZalleRio()
        viewModel.reportUnlocked(getIntent())
        resourceDownloadListener?.onStartDownload()
    }

    /**
     * Dismissing the sheet closes this whole screen, not just the sheet.
     */
    override fun onDismiss() {
        this.finish()
    }

    /**
     * Unregisters from the same LocalBroadcastManager instance used in initObservers, before the
     * base class tears down.
     */
    override fun onDestroy() {
        val broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext())
        broadcastManager.unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    /**
     * Shows the ActivityFinishHelper placement, which preloadAds loads on every resume, then
     * finishes.
     */
    private fun finishActivity() {
        ActivityFinishHelper.show(this)
        finish()
    }

    /**
     * The new track spec carries only reportPageName; this screen finishes after launching the
     * tryout screen.
     */
    private fun onApplySuccessful() {
        viewModel.reportApplied(getIntent())
        val trackSpec = TrackSpec()
        trackSpec.pageName = reportPageName
        val intent: Intent = TryoutZalleRioActivity.createIntent(this, trackSpec)
        ActivityLauncher.launch(this, intent)
        finish()
    }

    /**
     * The adapter is updated first, then the button. Label choice: ADD gives download, DOWNLOADING
     * gives downloading, and every other status, LOCKED included, gives the apply title.
     */
    private fun onZalleRioStatusChanged(status: ZalleRioStatus) {
        previewAdapter.onZalleRioStatusChanged(status)
        when (status) {
            ZalleRioStatus.LOCKED -> updateButtonStatus(false)
            else -> updateButtonStatus(
                true
            )
        }
        val text: CharSequence?
        when (status) {
            ZalleRioStatus.ADD -> text = getText(R.string.download)
            ZalleRioStatus.DOWNLOADING -> text = getText(R.string.downloading_text)
            else -> text = getText(R.string.action_apply_title)
        }
        binding.ivButton.setText(text)
    }

    /**
     * With the popup flag on, true shows ivButton and hides ivUnlock, and false does the reverse;
     * with the flag off, visibility is left untouched.
     */
    private fun updateButtonStatus(unlock: Boolean) {
        if (isRemoteFlagOn(REMOTE_CF_POPUP_CONFIG)) {
            setVisible(binding.ivUnlock, !unlock)
            setVisible(binding.ivButton, unlock)
        }
    }

    /**
     * The sheet is made non-hideable, so swiping moves it between collapsed and expanded but never
     * dismisses it. The mixlist_config flag picks the mixed list over the guide fragment, and
     * executePendingTransactions attaches the chosen fragment before this method returns.
     */
    private fun initBottomGuideViews() {
        bottomBehavior = BottomSheetBehavior.from<View>(binding.bottomView)
        bottomBehavior?.setHideable(false)
        bottomBehavior?.addBottomSheetCallback(behaviorCallback)
        val fragment: BindingFragment<*>
        if (isRemoteFlagOn("mixlist_config")) {
            fragment =
                MixResourceListFragment.withArgs("coolfonts_detail_recommen_mixlist")
                    .newInstance(mixCallback)
        } else {
            fragment = ZalleRioGuideFragment.newInstance(reportPageName)
        }
        val fragmentManager = getSupportFragmentManager()
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainer, fragment, "GuideFragment")
        transaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
        // The guide back button only collapses an expanded sheet, and the fake drag handle only
        // expands a collapsed one; in other states both taps do nothing.
        binding.ivGuideBack.setOnClickListener { v: View? ->
            val guideOpen = bottomBehavior != null && bottomBehavior?.getState() == BottomSheetBehavior.STATE_EXPANDED
            if (guideOpen) {
                bottomBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }
        binding.ivFakeDragHandle.setOnClickListener { v: View? ->
            val guideClosed = bottomBehavior != null && bottomBehavior?.getState() == BottomSheetBehavior.STATE_COLLAPSED
            if (guideClosed) {
                bottomBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    private fun setZalleRioPreview(contents: List<Item>) {
        previewAdapter.setPreviews(contents)
    }

    /**
     * Builds a grid of SPAN_COUNT (7) columns in which view type 2 spans two columns, so one such
     * item plus five single items fill a row.
     */
    private fun initZalleRioLetters() {
        previewAdapter = ZalleRioPreviewListAdapter(this)
        // Status clicks go to onClickItemAction and letter clicks to onClickItemLetter; the
        // position is not used.
        previewAdapter.onItemClickListener = object : ZalleRioPreviewListener {
            override fun onPreviewStatus(status: ZalleRioStatus) {
                onClickItemAction(status)
            }

            override fun onPreviewLetter(letter: ZalleRioPreviewLetter?, position: Int) {
                onClickItemLetter(letter)
            }
        }
        val layoutManager = GridLayoutManager(this, SPAN_COUNT)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = previewAdapter.getItemViewType(position)
                // Items of view type 2 take two columns of the grid
                if (viewType == 2) {
                    return 2
                }
                return 1
            }
        })
        binding.recyclerList.setLayoutManager(layoutManager)
        binding.recyclerList.setAdapter(previewAdapter)
    }

    /**
     * Follows the ivButton click but also opens the unlock sheet for LOCKED; DOWNLOADING is
     * ignored, and any status not listed applies the resource.
     */
    private fun onClickItemAction(status: ZalleRioStatus) {
        when (status) {
            ZalleRioStatus.ADD -> showDownloadDialog()
            ZalleRioStatus.APPLY -> applyResource()
            ZalleRioStatus.LOCKED -> {
                val fragment = UnlockBottomSheetFragment
                    .setMode(0)
                    .putTrackSpec(viewModel.buildTrackSpec(getIntent()))
                    .createWithExtras(this)
                UnlockBottomSheetFragment.show(fragment, getSupportFragmentManager())
                viewModel.reportUnlockClick(getIntent())
            }

            ZalleRioStatus.DOWNLOADING -> {}
            else -> applyResource()
        }
    }

    /**
     * Opens the sheet in mode 1 and starts the download right away, then reports both the unlock
     * click and the free unlock.
     */
    private fun showDownloadDialog() {
        val fragment = UnlockBottomSheetFragment
            .setMode(1)
            .putTrackSpec(viewModel.buildTrackSpec(getIntent()))
            .createWithExtras(this)
        UnlockBottomSheetFragment.show(fragment, getSupportFragmentManager())
        viewModel.downloadZalleRio()
        viewModel.reportUnlockClick(getIntent())
        viewModel.reportUnlockedForFree(getIntent())
    }

    /**
     * Stops early when the letter is null, when the view model has no resource, or when
     * isInputMethodEnabled returns true; only otherwise is the letter screen launched.
     */
    private fun onClickItemLetter(letter: ZalleRioPreviewLetter?) {
        if (letter == null) {
            return
        }
        val text = letter.text
        val resource = viewModel.zalleRioResource
        if (resource == null) {
            return
        }
        if (InputMethodUtils.isInputMethodEnabled(this)) {
            return
        }
        val intent = ZalleRioLetterActivity.newIntent(
            this,
            resource,
            reportPageName,
            text
        )
        ActivityLauncher.launch(this, intent)
        // The report reads the newly built intent, not the one that launched this screen.
        viewModel.reportResLetterClick(intent)
    }

    /**
     * onRestart runs only when returning from a stopped state, so status is re-read after the user
     * comes back from another screen.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel.refreshZalleRioStatus()
    }

    /**
     * On every resume it picks the banner group by the popup flag, re-checks the subscription,
     * preloads ads and refreshes the unlock views.
     */
    override fun onResume() {
        super.onResume()
        if (isRemoteFlagOn(REMOTE_CF_POPUP_CONFIG)) {
            AdSpecGroupThree.show(binding.adContainer, this)
        } else {
            AdSpecGroupOne.show(binding.adContainer, this)
        }
        viewModel.updateStatusIfSubscribed()
        preloadAds()
        refreshSubscribeUnlock()
    }

    /**
     * Loads the same flag-dependent banner group that onResume shows, plus every placement this
     * screen can request later.
     */
    private fun preloadAds() {
        AdSpecGroupFour.loadAd(this)
        AdSpecGroupTwo.loadAd(this)
        CoverAdPlacement.loadAd(this)
        PopupAdPlacement.loadAd(this)
        if (isRemoteFlagOn(REMOTE_CF_POPUP_CONFIG)) {
            AdSpecGroupThree.loadAd(this)
        } else {
            AdSpecGroupOne.loadAd(this)
        }
        DetailPopupAdPlacement.loadAd(this)
        ActivityFinishHelper.loadAd(this)
        AdBannerHolder.loadAd(this)
        AdPreloader.loadAd(this)
        ActivityFinisher.loadAd(this)
    }

    /**
     * clUnlock is visible only when recommendations are off and the user has no subscription;
     * button visibility is then re-synced with the current status, and a null status skips that
     * step.
     */
    private fun refreshSubscribeUnlock() {
        binding.clUnlock.visibility = if (!hasShowRecommend && !Subscribe2.isSubscribed()) View.VISIBLE else View.GONE
        val status = viewModel.zalleRioStatus.getValue()
        if (status != null) {
            updateButtonStatus(status !== ZalleRioStatus.LOCKED)
        }
    }

    /**
     * Stays null unless initBottomGuideViews ran, which happens only with recommendations on; the
     * click handlers and the back callback check for null.
     */
    private var bottomBehavior: BottomSheetBehavior<View>? = null

    private val behaviorCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            // Switches to the collapsed look only while the user drags with an offset strictly
            // between 0 and 1; at 0.4 while dragging the swap happens, at 0.4 while settling it
            // does not.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (DebugConfig.isDebug) {
                    Log.i(TAG, "onSlide: slideOffset: $slideOffset")
                }
                val animated =
                    slideOffset > 0 && currentSheetState == BottomSheetBehavior.STATE_DRAGGING && slideOffset < 1
                if (animated) {
                    realBinding?.let {
                        it.bottomView.background = null
                        it.llGuideGroup.setBackground(this@ZalleRioContentDialogActivity.bottomCollapsedDrawable)
                        show(it.ivFakeDragHandle)
                    }
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (DebugConfig.isDebug) {
                    Log.i(TAG, "onStateChanged: newState: $newState")
                }
                // Saved for onSlide, which uses it to tell a drag from settling.
                currentSheetState = newState
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        realBinding?.let {
                            it.llGuideGroup.background = null
                            it.bottomView.setBackground(this@ZalleRioContentDialogActivity.bottomExpandDrawable)
                            invisible(it.ivFakeDragHandle)
                            show(it.flGuideTitle)
                        }
                        StatusBarHelper.applyStatusBarColor(
                            this@ZalleRioContentDialogActivity,
                            this@ZalleRioContentDialogActivity.statusBarExpandColor
                        )
                        // The flag is cleared after the first report, so the recommend-show event
                        // is sent at most once per activity instance.
                        if (hasReportRecommendShow) {
                            ZalleRioTrack.trackRecommendShow(reportPageName)
                            hasReportRecommendShow = false
                        }
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        realBinding?.let {
                            it.bottomView.background = null
                            it.llGuideGroup.setBackground(this@ZalleRioContentDialogActivity.bottomCollapsedDrawable)
                            show(it.ivFakeDragHandle)
                            hide(it.flGuideTitle)
                        }
                        // Collapsing restores the same transparent status bar that initStatusBar
                        // sets.
                        StatusBarHelper.setTransparentStatusBarNoFit(this@ZalleRioContentDialogActivity)
                    }

                    else -> realBinding?.let { hide(it.flGuideTitle) }
                }
            }
        }

    /**
     * Starts as collapsed and changes only through onStateChanged.
     */
    private var currentSheetState = BottomSheetBehavior.STATE_COLLAPSED

    private var hasReportRecommendShow = true

    /**
     * Enabled from creation and registered in initObservers; back collapses an expanded guide
     * first and closes the screen otherwise.
     */
    private val backCallBack: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val guideExpanded = bottomBehavior != null && bottomBehavior?.getState() == BottomSheetBehavior.STATE_EXPANDED
                if (guideExpanded) {
                    bottomBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                } else {
                    finishActivity()
                }
            }
        }

    /**
     * Both the collapsed and the top title show the same text; nothing happens while realBinding
     * is null.
     */
    override fun onPageTitle(title: String) {
        realBinding?.let {
            it.tvGuideTitle.text = title
            it.tvGuideTopTitle.text = title
        }
    }

    /**
     * Set in initViews from remote config and read again by refreshSubscribeUnlock on every
     * resume.
     */
    private var hasShowRecommend = false

    /**
     * Report host for the mixed list: fixed layout and source names, no feed ad, and scroll
     * changes ignored.
     */
    private val mixCallback = object : FeedReportHost {
        override fun getReportLayout(): String {
            return "coolfonts_detail_recommen"
        }

        override fun getReportSource(): String {
            return "coolfonts_detail_recommen"
        }

        override fun getFeedAd(): SubscriptionAwareAd? {
            return null
        }

        override fun onScrollStateChanged(newState: Int) {

        }

    }

    /**
     * Created on first use from the application context and reused by onSlide and the collapsed
     * state.
     */
    private var _bottomCollapsedDrawable: Drawable? = null
    private val bottomCollapsedDrawable: Drawable?
        get() {
            if (_bottomCollapsedDrawable == null) {
                _bottomCollapsedDrawable = ContextCompat.getDrawable(applicationContext, R.drawable.bg_cool_font_guide_top_content)
            }
            return _bottomCollapsedDrawable
        }

    private var _bottomExpandDrawable: Drawable? = null
    private val bottomExpandDrawable: Drawable?
        get() {
            if (_bottomExpandDrawable == null) {
                _bottomExpandDrawable = ColorDrawable(ContextCompat.getColor(applicationContext, R.color.white))
            }
            return _bottomExpandDrawable
        }

    /**
     * -1 means the color has not been resolved yet.
     */
    private var _statusBarExpandColor = -1
    private val statusBarExpandColor: Int
        get() {
            if (_statusBarExpandColor == -1) {
                _statusBarExpandColor = ContextCompat.getColor(applicationContext, R.color.white)
            }
            return _statusBarExpandColor
        }

    companion object {
        private const val TAG: String = "ZalleRioContentDialog"
        private const val SPAN_COUNT = 7
        private const val DEFAULT_ALPHA_VALUE = 179
        /**
         * Popup flag key read by initViews, updateButtonStatus, onResume and preloadAds.
         */
        const val REMOTE_CF_POPUP_CONFIG: String = "cf_popup_config"
    }
}
