/*
 * Shows the detail screen for one widget from a theme pack: the pack item read from the intent
 * drives a horizontally snapping carousel of size previews with a three-page indicator, plus a
 * three-column grid of recommended items. The view model supplies widget data, recommendations and
 * loading or error flags as LiveData, and registerObservers maps them onto views, toggling the
 * unlock and apply buttons on data.unlocked. Unlocking runs through a rewarded ad: when it is not
 * yet loaded, a loading overlay appears and the view model is marked as waiting, and the shared ad
 * listener settles the outcome on load, close or error. Applying opens an install fragment whose
 * "widget_install" result is reported, and both paths turn the snapped carousel position into a
 * WidgetSize through getCurrentPosition and getWidgetSizeForPosition.
 */
package com.bralerix.app.ui.widget.detail

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.tracking.ResourceTrack
import app.tracking.TrackReporter
import app.tracking.TrackSpecUtils
import com.bralerix.app.tracking.applyLock
import app.util.ActivityLauncher
import app.util.getParcelableCompat
import app.util.getParcelableExtraCompat
import app.util.hasShownSplashAd
import app.util.putSource
import app.utils.doOnDebounceClick
import app.ad.placements.ExtraRewardedConfig
import app.widget.config.WidgetDetailEnterInterstitialConfig
import app.widget.config.WidgetDetailExitInterstitialConfig
import app.widget.config.WidgetDetailNativeConfig
import app.widget.config.WidgetUnlockRewardedConfig
import base.BindingActivity
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.model.isClickChange
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.widget.set.WidgetInstallFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.widget.list.WidgetHomeListAdapter
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.ViewVisibility
import com.bralerix.widget.WrapGridLayoutManager
import com.synovik.inputmethod.databinding.ActivityWidgetContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig

class WidgetContentActivity : BindingActivity<ActivityWidgetContentBinding>() {

    companion object {
        private const val TAG = "WidgetContentActivity"
        private const val WIDGET_ITEM = "widget_item"

        /**
         * Recommendation clicks reuse this builder to open another detail page, so the item, its
         * track spec and the spec's page name as source must all go into the extras here.
         */
        fun newIntent(context: Context, item: ThemePackItem, trackSpec: TrackSpec): Intent {
            val intent = Intent(context, WidgetContentActivity::class.java)
            intent.putExtra(WIDGET_ITEM, item)
            TrackSpecUtils.putSpecInIntent(intent, trackSpec)
            intent.putSource(trackSpec.pageName)
            return intent
        }
    }

    private val viewModel: WidgetContentViewModel by viewModels()
    private val sharedViewModel: WidgetSharedViewModel by viewModels()

    // 详情页的 TrackSpec
    private val trackSpec = TrackSpec()

    private var packItem: ThemePackItem? = null
    private var packWidget: Widget? = null

    // 推荐列表适配器
    private var recommendAdapter: WidgetHomeListAdapter? = null

    // Widget 内容分页适配器
    private var contentAdapter: WidgetContentAdapter? = null
    /**
     * One instance serves both the snapping and getCurrentPosition, because findSnapView only
     * gives a meaningful result while it is attached to the same recycler.
     */
    private val snapHelper = LinearSnapHelper()

    override fun getViewBinding(): ActivityWidgetContentBinding {
        return ActivityWidgetContentBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyStatusBarColor(
            this,
            ContextCompat.getColor(applicationContext, R.color.widget_detail_bg_color)
        )
        initExtraData()
    }

    /**
     * Runs from initViews and again from onNewIntent. finish() does not return, so when packItem
     * is null the later steps still run, and the init helpers then skip their work through
     * packItem?.let.
     */
    private fun initExtraData() {
        intent?.let { i ->
            packItem = i.getParcelableExtraCompat(WIDGET_ITEM, ThemePackItem::class.java)
            trackSpec.reset()
            TrackSpecUtils.copyFrom(trackSpec, TrackSpecUtils.getSpecFromIntent(i))
            trackSpec.type = "widget"
            ResourceTrack.trackDetailShowWithIntent(i, trackSpec)
        }
        if (packItem == null) {
            if (DebugConfig.isDebug) Log.e(TAG, "initViews: packItem is null")
            finish()
        }

        initWidgetContentView()
        initRecommendWidget()
        binding.loadingAd.progressText.text = getString(R.string.loading)
        viewModel.attach(packItem)
        // The enter interstitial is skipped when a splash ad has already been shown for this
        // intent.
        if (!intent.hasShownSplashAd()) {
            WidgetDetailEnterInterstitialConfig.show(this)
        }
    }

    private fun initRecommendWidget() {
        recommendAdapter = WidgetHomeListAdapter(this).apply {
            setOnItemClickListener { item ->
                // 点击推荐列表项，跳转新页面
                val trackSpec = TrackSpec().apply { pageName = "widget_detail_page" }
                val intent = newIntent(this@WidgetContentActivity, item, trackSpec)
                ActivityLauncher.launch(this@WidgetContentActivity, intent)
                TrackReporter.report("rs_detail_page", "rs_click", trackSpec)
            }
        }

        // A grid of three columns in which the adapter decides each item's span; with no adapter,
        // every item takes the full row of 3.
        val layoutManager = WrapGridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return recommendAdapter?.getItemSpanSize(position, 3) ?: 3
                }
            }
        }

        binding.recyclerRecommend
            .apply {
                this.layoutManager = layoutManager
                this.setHasFixedSize(true)
                this.adapter = recommendAdapter
            }
    }

    @Suppress("DEPRECATION")
    private fun initWidgetContentView() {
        packItem?.let { item ->
            packWidget = item.widgetContent?.widgetConfigs?.getOrNull(0)
            binding.tvTitle.text = item.title.orEmpty()
            if (DebugConfig.isDebug) Log.i(TAG, "initViews: packWidget: $packWidget")
            packWidget?.let { widget ->
                binding.tvClickInfo.isVisible = widget.isClickChange()
                contentAdapter = WidgetContentAdapter(this, widget) { size ->
                    onItemWidgetClick(size)
                }
                binding.recyclerView.run {
                    layoutManager = LinearLayoutManager(
                        this@WidgetContentActivity,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    adapter = contentAdapter
                    // The indicator is updated only when scrolling settles to idle, after the snap
                    // helper has centred a preview, not on every scrolled frame.
                    addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                            when (newState) {
                                RecyclerView.SCROLL_STATE_IDLE -> onItemSelected(getCurrentPosition(recyclerView))
                            }
                        }
                    })
                    // attachToRecyclerView throws when a different fling listener is already set,
                    // and initExtraData can run again on a new intent, hence the check.
                    if (this.onFlingListener == null) {
                        snapHelper.attachToRecyclerView(this)
                    }
                }
                // Three pages, one per widget size, with the first page selected at the start.
                binding.indicator.setPageIndicators(3)
                onItemSelected(0)
            }
        }
    }

    /**
     * Both carousel taps and the shared view model's playSound events end here, and each leads to
     * viewModel.play().
     */
    private fun onItemWidgetClick(size: WidgetSize) {
        viewModel.play()
    }

    private fun onItemSelected(position: Int) {
        binding.indicator.setCurrentPage(position)
    }

    /**
     * Maps the preview the snap helper centres (positions 1, 2 and 3: small, medium, large) to one of
     * three indicator pages, 0, 1 and 2.
     */
    private fun getCurrentPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // For example, a snapped adapter position of 3 gives 2 (LARGE), while no snapped view
        // falls back to 1, which gives 0 (SMALL); position 0 would give -1 and is clamped to 0.
        val position = snapHelper.findSnapView(layoutManager)?.let { layoutManager.getPosition(it) } ?: 1
        return (position - 1).coerceIn(0, 2)
    }

    override fun initObservers() {
        super.initObservers()
        // Registered here and removed in onDestroy; the listener must be in place before
        // unlockWidget or onResume starts a load.
        WidgetUnlockRewardedConfig.addListener(adUnlockListener)
        registerObservers()
        binding.ivClose.setOnClickListener { finishActivity() }

        binding.viewStatus.setRetryListener { viewModel.retry() }
        binding.btnUnlock.doOnDebounceClick { unlockWidget() }
        binding.btnApply.doOnDebounceClick { installWidget() }

        // Back presses go through finishActivity so that the exit interstitial is shown as well.
        onBackPressedDispatcher.addCallback {
            // 处理返回事件，可以直接finish或者调用finishActivity
            finishActivity()
        }
    }

    /**
     * One listener for every load and show of the unlock ad; isRewardEarned comes from the base
     * class and is read when the ad closes.
     */
    private val adUnlockListener = object : AdLoadReportingAd() {

        override fun onAdError(oid: String, errorMsg: String) {
            super.onAdError(oid, errorMsg)
            onUnlockError()
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            onUnlockEnd(isRewardEarned)
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onUnloadAdLoaded()
        }
    }

    private fun onUnlockError() {
        showOrHideLoadingAd(false)
        viewModel.closeWaitUnlock()
    }

    /**
     * The preload in onResume also reaches this callback, so the ad is shown only when the view
     * model reports that the user tapped unlock and is waiting. If show returns false, the overlay
     * is hidden; the wait state is cleared in both cases.
     */
    private fun onUnloadAdLoaded() {
        if (viewModel.getHasWaitAd()) {
            val show = WidgetUnlockRewardedConfig.show(this)
            if (!show) {
                showOrHideLoadingAd(false)
            }
        }
        viewModel.closeWaitUnlock()
    }

    /**
     * With a reward, the view model unlocks, the buttons switch to apply, and the unlock is
     * reported with the size under the carousel's current snap. Without one, the unlock button
     * returns.
     */
    private fun onUnlockEnd(rewardEarned: Boolean) {
        viewModel.closeWaitUnlock()
        if (rewardEarned) {
            viewModel.unlockWidget()
            ViewVisibility.hide(binding.btnUnlock)
            ViewVisibility.hide(binding.loadingAd.root)
            ViewVisibility.show(binding.btnApply)
            // When the widget data is null, the view still switches but no unlock report is sent.
            val data = viewModel.widgetData.value
            val position = getCurrentPosition(binding.recyclerView)
            val size = getWidgetSizeForPosition(position)
            if (data != null) {
                viewModel.reportUnlocked(intent, data, size)
            }
        } else {
            showOrHideLoadingAd(false)
        }
        if (DebugConfig.isDebug) Log.i(TAG, "onUnlockEnd: rewardEarned = " + rewardEarned.toString())
    }

    private fun registerObservers() {
        // The loading overlay is hidden on every emission, null included, before the buttons are
        // set from data.unlocked.
        viewModel.widgetData.observe(this) { data: Widget? ->
            ViewVisibility.hide(binding.loadingAd.root)
            if (data == null) return@observe
            binding.btnUnlock.isVisible = !data.unlocked
            binding.btnApply.isVisible = data.unlocked
        }
        viewModel.recommendItems.observe(
            this
        ) { packItems ->
            recommendAdapter?.submitList(packItems.orEmpty())
            // An empty title leaves the tvRecommend text unchanged.
            if (viewModel.recommendTitle.isNotEmpty()) {
                binding.tvRecommend.text = viewModel.recommendTitle
            }
        }
        viewModel.recommendLoading.observe(
            this
        ) { loading: Boolean ->
            binding.recyclerRecommend.isVisible = !loading
            binding.viewStatus.setLoadingVisible(loading)
        }
        viewModel.recommendError.observe(
            this
        ) { error: Boolean ->
            binding.viewStatus.setErrorVisible(error)
        }
        sharedViewModel.playSound.observe(this) { size -> onItemWidgetClick(size) }
        // Fired by the install fragment shown in installWidget under the same key. The size
        // travels as an ordinal: an index outside WidgetSize.values() falls back to SMALL, and a
        // missing key reads as 0, so it maps to the first constant.
        supportFragmentManager.setFragmentResultListener(
            "widget_install",
            this
        ) { _, bundle ->
            val widget = bundle.getParcelableCompat(
                "widget",
                Widget::class.java
            ) ?: return@setFragmentResultListener
            val size = WidgetSize.values().getOrNull(bundle.getInt("widget_size"))
                ?: WidgetSize.SMALL
            viewModel.reportApplied(intent, widget, size)
        }
    }

    /**
     * Nothing happens until widget data has arrived. The size is passed to the fragment as an
     * ordinal, which the result listener turns back into a WidgetSize.
     */
    private fun installWidget() {
        val data = viewModel.widgetData.value ?: return
        val position = getCurrentPosition(binding.recyclerView)
        val size = getWidgetSizeForPosition(position)
        val spec = viewModel.buildWidgetParams(intent, data, size)
        // Lock.DEFAULT is used when the view model holds no pack item.
        val lock = viewModel.themePackItem?.lock ?: Lock.DEFAULT
        spec.applyLock(lock)
        val installFragment = WidgetInstallFragment.newInstance(data, size.ordinal, spec)
        val fm = supportFragmentManager
        installFragment.showAllowingStateLoss(fm, "widget_install")
        viewModel.reportApplyClick(intent, data, size)
    }

    private fun getWidgetSizeForPosition(position: Int): WidgetSize {
        return when (position) {
            1 -> WidgetSize.MEDIUM
            2 -> WidgetSize.LARGE
            else -> WidgetSize.SMALL
        }
    }

    override fun getHasDefaultStatusBar(): Boolean {
        return false
    }

    /**
     * A loaded ad is shown at once; otherwise the overlay appears, the view model is marked as
     * waiting, and onUnloadAdLoaded shows the ad once it arrives. The click is reported either
     * way, unless the widget data is null.
     */
    private fun unlockWidget() {
        val ad = WidgetUnlockRewardedConfig
        if (ad.isLoaded()) {
            ad.show(this)
        } else {
            showOrHideLoadingAd(true)
            viewModel.waitItemUnlock()
            ad.loadAdWithCallback(this)
        }
        val data = viewModel.widgetData.value ?: return
        val currentPosition = getCurrentPosition(binding.recyclerView)
        val size = getWidgetSizeForPosition(currentPosition)
        viewModel.reportUnlockClick(intent, data, size)
    }

    /**
     * Hides the apply button whether showing or hiding; realBinding?.apply makes this do nothing
     * when realBinding is null.
     */
    private fun showOrHideLoadingAd(show: Boolean) {
        realBinding?.apply {
            ViewVisibility.hide(this.btnApply)
            this.btnUnlock.isVisible = !show
            this.loadingAd.root.isVisible = show
        }
    }

    private fun finishActivity() {
        // 退场插页
        WidgetDetailExitInterstitialConfig.show(this)
        finish()
    }

    /**
     * Each resume shows the native ad and preloads the rewarded and interstitial ads, so that
     * unlockWidget and the enter and exit interstitials can find them loaded.
     */
    override fun onResume() {
        super.onResume()
        WidgetDetailNativeConfig.show(binding.adContainer, this)
        WidgetUnlockRewardedConfig.loadAdWithCallback(this)
        ExtraRewardedConfig.loadAdWithCallback(this)
        WidgetDetailEnterInterstitialConfig.loadAd(this)
        WidgetDetailExitInterstitialConfig.loadAd(this)
    }

    /**
     * The listener is removed before super.onDestroy() so that ad callbacks no longer reach this
     * activity.
     */
    override fun onDestroy() {
        WidgetUnlockRewardedConfig.removeListener(adUnlockListener)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // initExtraData and every later report read intent, so the new intent must replace the old
        // one first.
        setIntent(intent)
        initExtraData()
    }
}
