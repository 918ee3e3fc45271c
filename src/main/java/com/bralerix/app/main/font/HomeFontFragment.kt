/*
 * Runs a tabbed font home screen: a ViewPager2 whose pages come from HomeFontPagerAdapter, with
 * tab titles kept in step by TabLayoutMediator and categories supplied by HomeFontViewModel.
 * initViews builds the pager and buttons, and initObservers wires the live data and then starts
 * the category fetch. onResume refreshes the subscription and voucher views, clears the per-visit
 * page-show record, applies any pending launch tab and checks whether input method setup is
 * incomplete. A bottom bar (clSubscribeNew) slides out while content scrolls and slides back when
 * scrolling stops, using a distance measured after layout. A timer banner counts down and opens an
 * unlock dialog while the lock status mode is 2.
 */
package com.bralerix.app.main.font

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2

import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.consts.isRemoteFlagOn
import com.bralerix.app.data.model.limit.LimitLockedStatus
import com.bralerix.app.main.MainTabFragment
import com.bralerix.app.main.TabSelectObserver
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.voucher.VoucherActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.coolfonts.ZalleRioTimerBehavior
import com.bralerix.app.ui.limit.LimitUnlockDialogFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.limit.LimitUnlockTracker
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.zallerio.ui.fragment.ZalleRioListFragment
import com.bralerix.mix.list.FeedReportHost
import com.bralerix.mix.list.MixResourceListFragment
import com.bralerix.recommend.RecommendActivity
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.FragmentFontBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import app.storage.PreferenceFacade
import app.utils.ConsumableValue
import app.utils.runWhenAdded
import app.utils.setClickListener
import app.util.ActivityLauncher
import app.common.SetupWizardManager
import app.graphics.RemoteConfig
import app.tracking.ResourceTrack
import com.bralerix.app.tracking.getSpecFromBundle
import ad.events.ActivateNative
import ad.placement2.HomepageBannerPlacement
import ads.AdSpecGroupFour
import ads.AdSpecGroupOne
import ads.AdSpecGroupThree
import ads.AdSpecGroupTwo
import spec.AdSpecHome
import ads.ZalleRioAdSpec
import zallerio.ZalleRioNavigator

import kotlinx.coroutines.launch

/**
 * As a FeedReportHost it reports both layout and source as "coolfonts_page" and supplies
 * AdSpecHome as the feed ad.
 */
class HomeFontFragment : MainTabFragment<FragmentFontBinding>(), TabSelectObserver, FeedReportHost {

    override fun getReportLayout() = "coolfonts_page"

    override fun getReportSource() = "coolfonts_page"

    override fun getFeedAd() = AdSpecHome

    private val viewModel: HomeFontViewModel by viewModels()
    /**
     * Pager positions already reported as shown since the last onResume, so onPageSelected and
     * setTargetTab do not report the same page twice.
     */
    private val tabShowRecord = mutableListOf<Int>()

    private var pagerAdapter: HomeFontPagerAdapter? = null
    /**
     * Launch bundle held until the adapter has pages; setTargetTab consumes it and clears it, so
     * one launch picks the tab at most once.
     */
    private var pendingLaunchExtra: Bundle? = null

    /**
     * Kept so that a new scroll state can cancel the slide still in progress before the next one
     * starts.
     */
    private var currentAnimator: ViewPropertyAnimator? = null
    /**
     * Slide-out distance for the bar; it stays 0 until the post in initVipBarView runs, so an
     * earlier exit animation has nowhere to move.
     */
    private var clSubscriptNewHeight = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFontBinding {
        return FragmentFontBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        val adapter = HomeFontPagerAdapter(this)
        pagerAdapter = adapter
        binding.viewPager.adapter = adapter
        // The adapter also receives tab selection events directly, alongside the mediator.
        binding.tabLayout.addOnTabSelectedListener(adapter)
        // Sync tab titles via custom attach callback
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_fonts_category)
            tab.text = pagerAdapter?.getTitle(position)
        }.attach()

        // Each page change reports a page show (once per position per resume) and re-evaluates the
        // DIY button for that page.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                reportPageShow()
                checkDiyZalleRioAction(position)
            }
        })

        binding.fbRecommend.setClickListener {
            val intent = RecommendActivity.newIntent(
                requireContext(),
                false,
                viewModel.getReportPageName(binding.tabLayout.selectedTabPosition)
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

        binding.ivMine.setClickListener {
            startActivity(MineActivity.createIntent(requireContext()))
        }

        binding.tvVoucher.setClickListener(300) {
            startActivity(VoucherActivity.createIntent(requireContext()))
        }

        initVipBarView()
    }

    override fun initObservers() {
        super.initObservers()
        binding.clSubscribeNew.setOnClickListener {
            startActivity(
                SetupKeyboardActivity.newIntent(
                    it.context,
                    Bundle()
                )
            )
            // Marks that setup was started from the bar, so the next onResume, via
            // checkSetupStatus, may open the auto page in checkAutoZalleRioDetail.
            showActivate = true
        }

        binding.ivSubscribe.setOnClickListener {
            // The tracking spec is built from the tab selected at click time.
            val t = viewModel.buildSubscribeTrackSpec(binding.tabLayout.selectedTabPosition)
            ActivityLauncher.start(
                this@HomeFontFragment,
                SubscribeActivity.createWithIndex(requireActivity(), t, 1)
            )
        }

        binding.fbDiyZalleRio.setOnClickListener {
            // The report name always comes from tab 0, whatever tab is showing.
            val reportPageName = viewModel.getReportPageName(0)
            ZalleRioNavigator.openCreateZalleRio(
                requireActivity(),
                ZalleRioNavigator.createTrackSpec(
                    reportPageName,
                    reportPageName
                )
            )
        }

        binding.pageStatus.setRetryListener {
            viewModel.fetchCategories(this)
        }

        viewModel.error.observe(viewLifecycleOwner) {
            binding.pageStatus.setErrorVisible(it)
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            binding.pageStatus.setLoadingVisible(it)
        }

        // Hides the tabs when the list is empty, loads the pages, then retries the pending launch
        // tab, because itemCount may have just become non-zero.
        viewModel.fontCategories.observe(viewLifecycleOwner) {
            binding.tabLayoutContainer.isVisible = it.isNotEmpty()
            pagerAdapter?.setCategories(it)
            setTargetTab()
            checkDiyZalleRioAction(0)
        }

        // Scroll events from HomeFontHelper and from onScrollStateChanged both feed the same bar
        // animation.
        HomeFontHelper.addListener(viewLifecycleOwner, object : HomeFontHelper.ScrollListener {
            override fun onScrollStateChanged(newState: Int) {
                playAnimate(newState)
            }
        })

        SubscribeManager.subscribeStateLiveData.observe(viewLifecycleOwner) {
            refreshSubscribe()
            // The unlock reset is a suspend call, so it runs in the view model's coroutine scope.
            viewModel.viewModelScope.launch {
                LimitUnlockManager.resetUnlockStateIfSubscribed()
            }
        }

        LimitUnlockManager.statusLiveData.observe(viewLifecycleOwner) {
            refreshZalleRioUnlockLimitedTime(it)
        }

        // Starts the fetch only after every observer above is attached; its results reach the
        // screen through them.
        viewModel.fetchCategories(this)

        initZalleRioUnlockView()
    }

    private fun initZalleRioUnlockView() {
        viewLifecycleOwner.lifecycle.addObserver(binding.timeLayout)
        (binding.timeLayout.layoutParams as CoordinatorLayout.LayoutParams).apply {
            // Assigning the params back to the view applies the new CoordinatorLayout behavior.
            behavior = ZalleRioTimerBehavior()
            binding.timeLayout.layoutParams = this
        }
        // Left empty on purpose; refreshZalleRioUnlockLimitedTime installs a real listener when
        // mode 2 arrives.
        binding.timeLayout.setOnClickListener {

        }
    }

    override fun onResume() {
        super.onResume()
        refreshSubscribe()
        refreshVoucher()
        // Clearing the record lets the current page be reported again on every resume.
        tabShowRecord.clear()
        // Does nothing unless a launch bundle is still pending.
        setTargetTab()
        ActivateNative.loadAd(requireActivity())
        checkSetupStatus()
    }

    override fun onScrollStateChanged(newState: Int) {
        playAnimate(newState)
    }

    fun onLaunchHomeEntry(extra: Bundle?) {
        // Only stores the bundle; the tab switch happens in setTargetTab on the next category load
        // or resume.
        pendingLaunchExtra = extra
    }

    /**
     * requireActivity throws if the fragment is not attached, so call this only while it is
     * attached.
     */
    fun preLoadAds() {
        val activity = requireActivity()
        ZalleRioAdSpec.loadAd(activity)
        AdSpecHome.loadAd(activity)
        AdSpecGroupOne.loadAd(activity)
        AdSpecGroupThree.loadAd(activity)
        AdSpecGroupFour.loadAd(activity)
        AdSpecGroupTwo.loadAd(activity)
        HomepageBannerPlacement.loadAd(activity)
    }

    override fun onTabSelect() {
        runWhenAdded { scrollToTop() }
    }

    private fun scrollToTop() {
        val layoutParams = binding.appBarLayout.layoutParams
        (layoutParams as CoordinatorLayout.LayoutParams).run {
            val behavior = this.behavior
            if (behavior is AppBarLayout.Behavior) {
                // Offset 0 moves the app bar back to its fully expanded position at the top.
                behavior.setTopAndBottomOffset(0)
            }
        }
    }

    private fun refreshSubscribe() {
        binding.ivSubscribe.isGone = SubscribeManager.isSubscribed()
    }

    private fun refreshVoucher() {
        // Uses the nullable realBinding, so nothing is updated when it is null; the voucher text
        // shows the stored "energy_amount", or 0 when none is stored.
        realBinding?.ivVoucher?.run {
            ViewVisibility.setVisible(this, !SubscribeManager.isSubscribed())
        }
        realBinding?.tvVoucher?.run {
            ViewVisibility.setVisible(this, !SubscribeManager.isSubscribed())
            this.text = "${PreferenceFacade.getInt("energy_amount", 0)}"
        }
    }

    fun reportBackendGetRs(isSucceed: Boolean) {
        // Falls back to position 0 when there is no binding.
        val pos = realBinding?.viewPager?.currentItem ?: 0
        ResourceTrack.trackGetResult(
            viewModel.buildIntentTrackSpec(activity?.intent, pos), isSucceed
        )
    }

    private fun reportPageShow() {
        val pos = realBinding?.viewPager?.currentItem ?: 0
        // For example, selecting page 2, leaving it and returning to it before the next resume
        // reports page 2 only the first time.
        if (!tabShowRecord.contains(pos)) {
            viewModel.reportPageShow(activity?.intent, pos)
            tabShowRecord.add(pos)
        }
    }

    // --- Animation and Tab Logic ---

    private fun playAnimate(state: Int) {
        currentAnimator?.cancel()
        // Cancelling first stops two translations from fighting over the same view.
        realBinding?.clSubscribeNew?.clearAnimation()

        // State 0 (scroll stopped) slides the bar back in, any other state slides it out
        val (endY, duration, interpolator) = if (state == 0) {
            Triple(
                0,
                DEFAULT_ENTER_ANIMATION_DURATION_MS,
                LINEAR_OUT_SLOW_IN_INTERPOLATOR
            )
        } else {
            Triple(
                clSubscriptNewHeight,
                DEFAULT_EXIT_ANIMATION_DURATION_MS,
                FAST_OUT_LINEAR_IN_INTERPOLATOR
            )
        }
        // For example, a stop state moves the bar to 0 over 225 ms, and a scrolling state moves it
        // to its height over 175 ms.
        animateTranslationY(endY, duration, interpolator)
    }

    private fun animateTranslationY(endY: Int, duration: Long, interpolator: TimeInterpolator) {
        val fontBinding = realBinding ?: return
        // A bar that is not visible is never animated, so it keeps whatever translation it had.
        if (fontBinding.clSubscribeNew.visibility != View.VISIBLE) return

        currentAnimator = fontBinding.clSubscribeNew.animate()
            .translationY(endY.toFloat())
            .setInterpolator(interpolator)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Dropping the reference at the end means the next cancel has nothing stale to
                    // act on.
                    currentAnimator = null
                }
            })
    }

    private fun setTargetTab() {
        if (!isAdded) return
        val adapter = pagerAdapter ?: return
        val count = adapter.itemCount
        // With no pages the pending bundle is kept, so a later category load can still apply it.
        if (count <= 0) return

        val extra = pendingLaunchExtra ?: return
        val targetTabIndex = viewModel.getDefaultTab(extra)
        if (targetTabIndex in 0 until count) {
            binding.viewPager.setCurrentItem(targetTabIndex, false)
            reportPageShow()
        }
        // Cleared even when the index is out of range; for example, with 3 tabs and a default of 5
        // the bundle is discarded without switching tabs.
        pendingLaunchExtra = null
    }

    /**
     * Maps an id to a tab through the view model and ignores out-of-range results; before
     * categories load it does nothing and keeps no pending request.
     */
    fun setCurrentTab(id: Int) {
        val adapter = pagerAdapter
        if (adapter != null && adapter.itemCount > 0) {
            val targetTabIndex = viewModel.getTabForPosition(id)
            if (targetTabIndex in 0 until adapter.itemCount) {
                realBinding?.viewPager?.setCurrentItem(targetTabIndex, false)
                reportPageShow()
            }
        }
    }

    // --- VIP Bar ---
    private fun initVipBarView() {
        // Posted so the bar has been measured. For example, a height of 120 px with a bottom
        // margin of 16 px gives a slide distance of 136.
        binding.clSubscribeNew.post {
            realBinding?.apply {
                val height: Int = this.clSubscribeNew.measuredHeight
                clSubscriptNewHeight =
                    height + ((this.clSubscribeNew.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            }
        }
    }

    var showActivate = false
    private val CF_ACTIVE_POPUP = "cf_active_popup"
    private fun checkSetupStatus() {
        // The bar is shown while setup is incomplete; once setup is done the bar is hidden and the
        // auto page is considered.
        if (SetupWizardManager.isImeSetupIncomplete(requireContext())) {
            ViewVisibility.show(binding.clSubscribeNew)
        } else {
            if (binding.clSubscribeNew.isVisible) {
                ViewVisibility.hide(binding.clSubscribeNew)
            }
            checkAutoZalleRioDetail()
        }
    }

    private fun checkAutoZalleRioDetail() {
        if (showActivate) {
            // Reset before anything else, so one click on the bar triggers this check at most
            // once.
            showActivate = false
            val landingFont = RemoteConfig.getInstance().getString(CF_ACTIVE_POPUP)
            // Runs only when the remote config value "cf_active_popup" is exactly "1".
            if (landingFont == "1") {
                val adapter = pagerAdapter
                val fragment = adapter?.firstPageFragment
                if (fragment != null) {
                    // Only these two page types open the auto page; any other first page does
                    // nothing.
                    when (fragment) {
                        is MixResourceListFragment -> fragment.showAutoZalleRioPage()
                        is ZalleRioListFragment -> fragment.showAutoZalleRioPage()
                    }
                } else {
                    // With no first page, a failed get result is reported instead.
                    val reportFallback = { reportBackendGetRs(false) }
                    reportFallback()
                }
            }
        }
    }

    private fun checkDiyZalleRioAction(position: Int) {
        val pagerAdapter = pagerAdapter
        // The button shows only on a category named "ZalleRio" with the "diy_zallerio" flag on;
        // with no adapter the check is false.
        val isZalleRio = pagerAdapter?.getCategoryName(position) == "ZalleRio"
        var on = isZalleRio && isRemoteFlagOn("diy_zallerio")
        realBinding?.fbDiyZalleRio?.isVisible = on
    }

    private fun refreshZalleRioUnlockLimitedTime(statusInfo: ConsumableValue<LimitLockedStatus>) {
        statusInfo.peek()?.let {
            // Mode 2 starts a countdown in milliseconds, so 90 seconds becomes 90000. Any other
            // mode cancels it but leaves the last click listener in place.
            if (it.mode == 2) {
                binding.timeLayout.startCountDownTime(it.countDownTime * 1000L)
                // Replaces the empty listener set in initZalleRioUnlockView only while the timed
                // mode is active.
                binding.timeLayout.setOnClickListener { v ->
                    val mutableSpec = (arguments?.getSpecFromBundle() ?: TrackSpec()).run {
                        LimitUnlockTracker.fillSourceParams(this, "coolfonts_page")
                    }
                    LimitUnlockDialogFragment.newInstance(mutableSpec)
                        .showAllowingStateLoss(
                            requireActivity().supportFragmentManager,
                            "temUnlock"
                        )
                }
            } else {
                binding.timeLayout.cancelCountDownTime()
            }
        }
    }

    companion object {
        private const val DEFAULT_ENTER_ANIMATION_DURATION_MS = 225L
        private val LINEAR_OUT_SLOW_IN_INTERPOLATOR: TimeInterpolator = LinearOutSlowInInterpolator()
        private const val DEFAULT_EXIT_ANIMATION_DURATION_MS = 175L
        private val FAST_OUT_LINEAR_IN_INTERPOLATOR: TimeInterpolator = FastOutLinearInInterpolator()

        fun newInstance(): HomeFontFragment {
            val fragment = HomeFontFragment()
            // An arguments Bundle is always set, so the arguments lookup above finds a bundle.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
