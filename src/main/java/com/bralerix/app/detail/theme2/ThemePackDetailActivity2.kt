/*
 * Shows a theme pack's resources as tabbed pages and runs a reward-ad unlock flow for locked
 * resources. The item passed to start() is read in initViews and handed to the view model, whose
 * parent result builds one tab per valid resource kind. Unlock changes from the view model refresh
 * tab icons and jump to the next locked page, which opens the bottom unlock dialog. An unlock
 * request records the type (1 lockscreen, 2 wallpaper, 3 keyboard, 4 icon, 5 widget) and then
 * shows a loaded reward ad, or loads one and may start a timeout that opens the Galvedex reward
 * page instead. Ad callbacks and that page's result all end in onUnlockEnd or onUnlockError, which
 * read the recorded type back from the view model.
 */
package com.bralerix.app.detail.theme2

import app.theme.event.InstallEnterEvent
import app.theme.event.InstallExitEvent
import ads.AdManager
import adplacement.AdPlacementRegistry
import ad.slot.UnlockRewardAdSlot as RewardAdManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import base.BindingActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme.ThemesTabAdChanged
import com.bralerix.app.detail.theme2.icon.IconsDetailFragment2
import com.bralerix.app.detail.theme2.keyboard.PackKeyboardDetailFragment2
import com.bralerix.app.detail.theme2.wallpaper.WallpaperDetailFragment2
import com.bralerix.app.detail.theme2.wallpaper.WallpaperLockDetailFragment2
import com.bralerix.app.detail.theme2.widget.PackWidgetDetailFragment2
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.recommend.RecommendManager
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityThemePackDetail2Binding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import app.util.applicationViewModelFactory
import app.util.getParcelableCompat
import app.util.getSource
import app.util.putSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import priverix.PriveRixItem
import ad.placement.AdPlacement
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.utils.runWhenActive
import com.bralerix.app.tracking.getSpecFromIntent
import com.bralerix.app.tracking.putSpecInIntent
import com.bralerix.utils.ActivityUtils

class ThemePackDetailActivity2 : BindingActivity<ActivityThemePackDetail2Binding>(),
    OnChangedListener {

    companion object {
        private const val TAG = "ThemePackDetailActivity"
        private const val KEY_ITEM: String = "item"

        /**
         * Writes the same extra keys that initViews reads back; note that the "res_type" extra
         * carries the pack name, and the attached track spec takes the source as its page name.
         */
        fun start(context: Context, item: ThemePackItem, from: String, packName: String?) {
            context.startActivity(Intent(context, ThemePackDetailActivity2::class.java).apply {
                putSource(from)
                putExtra(KEY_ITEM, item)
                putExtra("res_type", packName)
                val trackSpec = ResourceTrack.buildResourceSpec(ResourceTrack.resolveItemType(item, packName), item)
                trackSpec.pageName = from
                putSpecInIntent(trackSpec)
            })
        }
    }

    /**
     * The view model holds the unlock state that outlives each callback, above all unlockResType
     * and hasWaitAd, which the ad and reward-page callbacks read long after onStartUnlock wrote
     * them.
     */
    private val viewModel: ThemePackDetailViewModel2 by viewModels { applicationViewModelFactory() }

    private val adChanged = ThemesTabAdChanged()
    private var pagerAdapter: PackFragmentPagerAdapter? = null
    // 下解锁弹框
    private var unlockDialog: PackBottomUnlockDialogFragment? = null

    private var tabConfiguration: ThemePackTabConfigurer? = null

    /**
     * Pending timeout coroutine; it is cancelled whenever a reward ad is shown, so the reward page
     * does not also open, and startTimeoutGalvedex will not start a second one while it is active.
     */
    private var timeOutTask: Job? = null

    /**
     * Registered on the shared reward ad slot in initObservers and removed in onDestroy, so its
     * callbacks reach this activity only while it exists.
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

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // Passes the ad's isRewardEarned flag, so closing the ad without earning the reward
            // goes down the failure path.
            onUnlockEnd(isRewardEarned)
        }
    }

    private val onPageCallBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            onViewPageSelected(position)
        }
    }

    override fun initObservers() {
        super.initObservers()
        RewardAdManager.addListener(adListener)
        adChanged.initial(this)
        // The pager starts on page 0, so the ad helper starts from the same tab index.
        adChanged.initTabPosition(0)
        binding.toolbar.setNavigationOnClickListener {
            finishActivity()
        }
        binding.qaIV.setOnClickListener {
            onQaClick()
        }
        binding.viewPager.registerOnPageChangeCallback(onPageCallBack)

        viewModel.parentLoading.observe(this) {
            binding.statusView.setLoadingVisible(it)
        }

        viewModel.parentResult.observe(this) {
            initPagerForResult(it)
        }

        viewModel.unlockItemChanged.observe(this) {
            // The change event carries a (type, isUnlocked) pair; if the unlock item list is not
            // available yet the whole event is dropped, including the page switch.
            val unlockItems = viewModel.unlockItems.value ?: return@observe
            tabConfiguration?.updateTabIcons(unlockItems)
            val (type, isUnlocked) = it
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "initObservers: unlockItemChanged: type: $type, isUnlocked: $isUnlocked")
            }
            if (isUnlocked) {
                // After an unlock the pager moves on to the next still-locked resource and prompts
                // for it; a resource show is reported only when the type id maps to a
                // PriveRixItem.
                switchToNextLockPage()
                val resType = PriveRixItem.fromTypeId(type)
                if (resType != null) {
                    UnlockReporter.trackResourceShow(resType, viewModel.reportPageName, viewModel.themePackItem)
                }
            }
        }

        viewModel.startUnlockLockscreen.observe(this, EventObserver {
            onStartUnlock(1)
        })
        viewModel.startUnlockWallpaper.observe(this, EventObserver {
            onStartUnlock(2)
        })
        viewModel.startUnlockKeyboard.observe(this, EventObserver {
            onStartUnlock(3)
        })
        viewModel.startUnlockIcon.observe(this, EventObserver {
            // Icon and widget unlocks need the position of a locked item (pair.second); when none
            // is found the request is ignored.
            val pair = viewModel.findFirstLockIconPosition() ?: return@EventObserver
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "initObservers: startUnlockIcon: pair: $pair")
            }
            onStartUnlock(4, pair.second)
        })
        viewModel.startUnlockWidget.observe(this, EventObserver {
            val pair = viewModel.findFirstLockWidgetPosition() ?: return@EventObserver
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "initObservers: startUnlockWidget: pair: $pair")
            }
            onStartUnlock(5, pair.second)
        })

        // Back presses go through finishActivity, so the exit event is shown just as with the
        // toolbar button.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }

    }

    override fun initStatusBar() {
        StatusBarHelper.instance.setupStatusBar(this)
    }

    override fun initViews() {
        super.initViews()
        var item: ThemePackItem? = null
        var packName: String = ""
        var from: String = ""
        // packName and from fall back to empty strings when their extras are absent; only a
        // missing item ends the screen.
        intent?.apply {
            item = getParcelableCompat(KEY_ITEM, ThemePackItem::class.java)
            packName = getStringExtra("res_type") ?: ""
            from = getSource()
        }
        if (item == null) {
            finish()
            return
        }
        viewModel.reportPageName = from
        viewModel.attach(item!!, packName)
        InstallEnterEvent.show(this)
        // Launched in lifecycleScope, so the config fetch is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    override fun onDestroy() {
        RewardAdManager.removeListener(adListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Ads are requested again on every resume, not only at creation.
        RewardAdManager.loadAd(this)
        InstallExitEvent.loadAd(this)
        AdManager.loadAd(this)
        AdPlacementRegistry.loadAd(this)
    }

    override fun getViewBinding(): ActivityThemePackDetail2Binding {
        return ActivityThemePackDetail2Binding.inflate(layoutInflater)
    }

    /**
     * Tabs are added in a fixed order (lockscreen, wallpaper, keyboard, icons, widgets), skipping
     * invalid kinds. For example, with only wallpaper and icons valid the pages are wallpaper at 0
     * and icons at 1. Fragments are passed as factory lambdas rather than instances.
     */
    private fun initPagerForResult(result: ThemePackDetailViewModel2.ParentParseResult) {
        if (result.isEmpty()) {
            finish()
            return
        }
        binding.titleTV.text = viewModel.themePackItem?.title
        val tabTitles = mutableListOf<String>()
        val fragments = mutableListOf<() -> ThemePackTabFragment<*>>()
        if (result.lockscreenValid) {
            tabTitles.add(getString(R.string.lockscreen))
            fragments.add { WallpaperLockDetailFragment2.createInstance() }
        }
        if (result.wallpaperValid) {
            tabTitles.add(getString(R.string.wallpaper))
            fragments.add { WallpaperDetailFragment2() }
        }
        if (result.keyboardValid) {
            tabTitles.add(getString(R.string.keyboard))
            fragments.add { PackKeyboardDetailFragment2() }
        }
        if (result.iconValid) {
            tabTitles.add(getString(R.string.icons))
            fragments.add { IconsDetailFragment2() }
        }
        if (result.widgetValid) {
            tabTitles.add(getString(R.string.widgets))
            fragments.add { PackWidgetDetailFragment2() }
        }

        pagerAdapter = PackFragmentPagerAdapter(this, tabTitles, fragments)
        val viewPager2 = binding.viewPager
        if (result.iconValid) {
            // With icons present every other page is kept alive: five tabs give a limit of 4. A
            // single tab would give 0, which ViewPager2 rejects, hence the floor of 1.
            viewPager2.offscreenPageLimit = (tabTitles.size - 1).coerceAtLeast(1)
        }
        viewPager2.adapter = pagerAdapter

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The resource type is recovered by matching the tab text against the same string
                // resources used for the titles; any other text reports NONE.
                val type = when (tab?.text) {
                    getString(R.string.wallpaper) -> ResType.WALLPAPER
                    getString(R.string.lockscreen) -> ResType.LOCKSCREEN
                    getString(R.string.icons) -> ResType.ICON
                    getString(R.string.widgets) -> ResType.WIDGET
                    getString(R.string.keyboard) -> ResType.KEYBOARD
                    else -> ResType.NONE
                }
                viewModel.reportThemePackShow(type)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        // The unlock list may still be null here, so the configurer gets an empty list.
        val unlockItems = viewModel.unlockItems.value.orEmpty()

        tabConfiguration = ThemePackTabConfigurer(this, binding.tabLayout, unlockItems)

        // The mediator is attached only after the pager adapter is set, as TabLayoutMediator
        // requires.
        TabLayoutMediator(binding.tabLayout, viewPager2, tabConfiguration!!).attach()

        // 自动切换
        lifecycleScope.launch {
            // One second after the tabs are built, the pager jumps to the first locked resource
            // and opens its unlock dialog.
            delay(1000)
            switchToNextLockPage()
        }
    }

    private fun onQaClick() {
        val selectedTabPosition = binding.tabLayout.selectedTabPosition
        // The tab tag is an Int set by the tab configurer; tag 5 selects guide type 1, and any
        // other tag, or none, selects 0.
        val tag = binding.tabLayout.getTabAt(selectedTabPosition)?.tag as? Int
        val guideType = if (tag == 5) 1 else 0
        ThemePackGuideActivity.start(this, guideType)
    }

    override fun showUnlockDialog(resType: String) {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "showUnlockDialog: resType: $resType")
        }
        // The type is selected in the view model before the duplicate check, so the selection
        // still follows a second request while the dialog is open.
        val type = PriveRixItem.toTypeId(resType)
        viewModel.selectForType(type)
        if (unlockDialog?.isDialogShowing == true) {
            Log.e(TAG, "showUnlockDialog: unlockDialog already showing")
            return
        }
        unlockDialog = PackBottomUnlockDialogFragment.newInstance(resType)
        unlockDialog?.showAllowingStateLoss(supportFragmentManager, "UnlockDialog")
    }

    /**
     * A position of -1 means no item position was given; a real position is stored only for icons
     * (4) and widgets (5). For example, onStartUnlock(4, 7) sets unlockIconItemPosition to 7.
     */
    private fun onStartUnlock(type: Int, position: Int = -1) {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "onStartUnlock: type: $type, position: $position")
        }
        viewModel.selectUnlockItemType(type)
        if (position != -1) {
            if (type == 4) {
                viewModel.unlockIconItemPosition = position
            } else if (type == 5) {
                viewModel.unlockWidgetItemPosition = position
            }
        }

        // With an ad ready it is shown at once. Otherwise the screen waits, marks the type as
        // loading (item-level loading only when a position was given), requests an ad and starts
        // the timeout; onUnloadAdLoaded and onUnlockError act only while viewModel.hasWaitAd is
        // true.
        if (RewardAdManager.isLoaded()) {
            timeOutTask?.cancel()
            RewardAdManager.show(this)
        } else {
            viewModel.waitTelsaVan()
            viewModel.updateUnlockItemLoading(type, true)
            if (position != -1) {
                viewModel.updateItemUnlockLoadingChanged(type, true)
            }
            RewardAdManager.loadAd(this)
            startTimeoutGalvedex()
        }
    }

    override fun startUnlockItem(type: Int, position: Int) {
        onStartUnlock(type, position)
    }

    private fun onViewPageSelected(position: Int) {
        tabConfiguration?.updateSelectedState(realBinding?.tabLayout, position)
        binding.qaIV.isVisible = viewModel.hasShowQuestionActionView(position)
        adChanged.onTabChanged(position)
    }

    /**
     * Moves the pager to the page holding the given type, only if that page exists and is not
     * already current.
     */
    override fun checkSelectPageState(type: Int) {
        val viewPager = realBinding?.viewPager ?: return
        val selectedPosition = viewPager.currentItem
        val position = viewModel.findUnlockItemForPosition(type)
        if (position != -1 && selectedPosition != position) {
            realBinding?.viewPager?.setCurrentItem(position)
        }
    }

    /**
     * Reached whenever the reward ad finishes loading. A load during a wait cancels the timeout
     * and shows the ad, marking the resource failed if show returns false, and clears loading
     * either way; the wait is closed even when none was pending.
     */
    private fun onUnloadAdLoaded() {
        runWhenActive {
            if (viewModel.hasWaitAd) {
                timeOutTask?.cancel()
                if (!RewardAdManager.show(this)) {
                    unlockResourceError()
                }
                val type = viewModel.unlockResType
                viewModel.updateUnlockItemLoading(type, false)
                viewModel.updateItemUnlockLoadingChanged(type, false)
            }
            viewModel.closeWaitTelsaVan()
        }
    }

    /**
     * Resets the recorded type's resource state to locked; a type outside 1 to 5 changes nothing.
     */
    private fun unlockResourceError() {
        val type = viewModel.unlockResType
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "unlockResourceError: type: $type")
        }
        when (type) {
            1 -> {
                viewModel.updateLockScreenState(false)
            }

            2 -> {
                viewModel.updateWallpaperState(false)
            }

            3 -> {
                viewModel.updateKeyboardState(false)
            }

            4 -> {
                viewModel.updateIconState(false)
            }

            5 -> {
                viewModel.updateWidgetState(false)
            }
        }
    }

    /**
     * A failed load only matters while a request is waiting; failures of a plain preload, such as
     * the one in onResume, are ignored.
     */
    private fun onUnlockError() {
        if (viewModel.hasWaitAd) {
            unlockResourceError()
            val type = viewModel.unlockResType
            viewModel.updateUnlockItemLoading(type, false)
            viewModel.updateItemUnlockLoadingChanged(type, false)
            viewModel.closeWaitTelsaVan()
        }
    }

    /**
     * This is the shared ending for a closed ad and a finished reward page. The wait and loading
     * flags are cleared first, then the recorded type is marked unlocked or reset.
     */
    private fun onUnlockEnd(rewardEarned: Boolean) {
        viewModel.closeWaitTelsaVan()
        val type = viewModel.unlockResType
        viewModel.updateUnlockItemLoading(type, false)
        viewModel.updateItemUnlockLoadingChanged(type, false)
        if (rewardEarned) {
            unlockResource()
            RecommendManager.show()
        } else {
            unlockResourceError()
        }
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "onUnlockEnd: type: $type, rewardEarned: $rewardEarned")
        }
    }

    /**
     * For icons and widgets the single-item success is recorded before the tab-level state is set.
     */
    private fun unlockResource() {
        val type = viewModel.unlockResType
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "unlockResource: type: $type")
        }
        when (type) {
            1 -> {
                viewModel.updateLockScreenState(true)
            }

            2 -> {
                viewModel.updateWallpaperState(true)
            }

            3 -> {
                viewModel.updateKeyboardState(true)
            }

            4 -> {
                viewModel.updateIconUnlockItemSuccess()
                viewModel.updateIconState(true)
            }

            5 -> {
                viewModel.updateWidgetUnlockItemSuccess()
                viewModel.updateWidgetState(true)
            }
        }
    }

    /**
     * Does nothing when no resource is locked; otherwise the type id is turned back into a type
     * name for the dialog.
     */
    private fun switchToNextLockPage() {
        val pair = viewModel.findFirstLockUnlockItem() ?: return
        val (unlockItem, index) = pair
        realBinding?.viewPager?.setCurrentItem(index)
        val resType = PriveRixItem.toTypeName(unlockItem.type)
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "switchToNextLockPage: resType: $resType, $index: $index, item: $unlockItem")
        }
        showUnlockDialog(resType)
    }

    /**
     * Registered as a property initializer so it exists before the activity is started, as
     * registerForActivityResult requires; any non-OK result counts as no reward.
     */
    private val requestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val rewardEarned = data.getBooleanExtra("galvedex_reward_result", false)
                    if (rewardEarned) {
                        reportGalvedexReward()
                    }
                    onUnlockEnd(rewardEarned)
                }
            } else {
                onUnlockEnd(false)
            }
        }

    private fun reportGalvedexReward() {
        val trackSpec = getGalvedexTrackSpec()
        GalvedexTracker.trackReward(trackSpec)
    }

    private fun getGalvedexTrackSpec(): TrackSpec {
        // Starts from the spec stored in the launching intent, or a fresh one if there is none,
        // and tags it as a timeout entry with the reward slot's placement id.
        val trackSpec = intent?.let { it.getSpecFromIntent() } ?: TrackSpec()
        trackSpec.putExtra("enter_type", "reward_video_timeout")
        trackSpec.putExtra("oid", RewardAdManager.placementId)
        return trackSpec
    }

    private fun finishActivity() {
        // The exit event is shown before finishing, on both the toolbar and back paths.
        InstallExitEvent.show(this)
        finish()
    }

    /**
     * Runs only when the reward is enabled and no timeout is already active.
     */
    private fun startTimeoutGalvedex() {
        if (!GalvedexRewardManager.isRewardEnabled()) {
            return
        }
        if (timeOutTask?.isActive == true) {
            return
        }
        timeOutTask = lifecycleScope.launch {
            // The delay comes from the reward config; because the job lives in lifecycleScope,
            // destroying the activity cancels it.
            delay(GalvedexRewardManager.getRewardTimeout())
            val isForegroundActivity = ActivityUtils.isAlive(
                ActivityUtils.getCurrentActivity()
            )
            // The reward page opens only if the current activity is alive, and the wait is closed
            // first. Its result returns through requestLauncher to onUnlockEnd.
            if (isForegroundActivity) {
                viewModel.closeWaitTelsaVan()
                GalvedexRewardManager.launchRewardPage(
                    this@ThemePackDetailActivity2, requestLauncher,
                    RewardAdManager.placementId, getGalvedexTrackSpec()
                )
            }
        }
    }
}
