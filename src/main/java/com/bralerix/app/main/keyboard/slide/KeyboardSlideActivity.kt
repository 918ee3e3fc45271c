/*
 * Shows a swipeable detail screen of keyboard themes: a ViewPager2 of pages with a TabLayout strip
 * of thumbnail tabs, both fed from a list that createIntent places in ObjectCache. initViews calls
 * initViewPage, which reads that list and the tapped item, attaches the view model, builds the
 * adapter and tabs, and jumps to the tapped item. Each tab selection updates the title, logs a
 * switch event, may ask the view model for more themes, and may refresh a native ad. Pages that
 * the view model loads later are appended to the adapter, and an adapter observer adds their tabs
 * by hand. The remote flag kb_detail_config picks the second ad container and hides it while the
 * pager is being dragged.
 */
package com.bralerix.app.main.keyboard.slide

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.common.Analytics
import app.event.ActivityTracker
import app.graphics.RemoteConfig
import app.list.ObjectCache
import app.util.AdBannerHelper
import ad.events.DetailEnterInterstitial
import ad.events.DetailExitInterstitial
import ad.events.DetailNative
import base.BindingActivity
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.consts.isRemoteFlagOn
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.utils.ShareHelper
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ActivityKeyboardSlideBinding
import com.synovik.inputmethod.databinding.KeyboardLayoutTabBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig

class KeyboardSlideActivity : BindingActivity<ActivityKeyboardSlideBinding>() {

    private var adapter: KeyboardSlideFragmentAdapter? = null
    private val viewModel: KeyboardSlideViewModel by viewModels()
    /**
     * Counts the tab selections that reach the ad check in switchNativeAd; the programmatic
     * initial jump is not counted.
     */
    private var tabSwitchTimes = 0
    /**
     * Set just before the initial programmatic tab selection so that switchNativeAd skips that one
     * selection.
     */
    private var isInitSwitch = false

    /**
     * Shared by the back button and the system back callback, so both show the exit interstitial
     * before closing.
     */
    private fun finishActivity() {
        DetailExitInterstitial.show(this@KeyboardSlideActivity)
        finish()
    }

    private fun getAdContainerView(): ViewGroup {
        return if (isRemoteFlagOn(REMOTE_KEYBOARD_DETAIL_CONFIG)) {
            binding.adContainer2
        } else {
            binding.adContainer
        }
    }

    private fun initViewPage() {
        // Falls back to an empty list when nothing was cached, for example if the activity is
        // opened without createIntent.
        val dataList =
            ObjectCache.getList("keyboard_item_list", emptyList<KeyboardListItem>()) ?: emptyList()
        val keyboardItem = ObjectCache.take("keyboard_item", true) as KeyboardListItem?
        val categoryKey = intent.getStringExtra("keyboard_category_key")
        if (DebugConfig.DEBUG) {
            Log.i(
                TAG,
                "initViewPage: dataList.size: ${dataList.size}, categoryKey: $categoryKey, keyboardItem: $keyboardItem"
            )
        }
        // The view model gets the category and the starting count, which it presumably uses to
        // page further themes.
        viewModel.attach(categoryKey, dataList.size)
        adapter = KeyboardSlideFragmentAdapter(this).apply {
            addThemeList(dataList)
        }
        // The observer is registered after the first addThemeList call, so the initial tabs come
        // from TabLayoutMediator.attach. Only later inserts pass through here, because the
        // mediator below is built with autoRefresh off and will not rebuild tabs.
        adapter?.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                realBinding?.tabLayout?.also { tab ->
                    (0 until itemCount).forEach { i ->
                        val newTab = tab.newTab().also { t ->
                            onConfigureTab(t, positionStart + i)
                        }
                        // Added without selecting, so appending pages never moves the user.
                        tab.addTab(newTab, false)
                    }
                    if (itemCount > 0) {
                        val lastPosition = tab.tabCount - 1
                        val currentPosition = binding.viewPager.currentItem
                        // Keeps the tab selection matched to the pager. For example, with 10 tabs
                        // and the pager on page 4, the target is 4. If the tab strip has drifted
                        // elsewhere, it is reselected.
                        val targetPosition = currentPosition.coerceAtMost(
                            lastPosition
                        )
                        if (targetPosition != tab.selectedTabPosition) {
                            tab.selectTab(tab.getTabAt(targetPosition))
                        }
                    }
                }
            }

        })
        binding.viewPager.let {
            it.offscreenPageLimit = 1
            it.adapter = adapter
            // With the flag on, the second ad container is hidden during any drag or settle and
            // shown again only when scrolling is idle.
            if (isRemoteFlagOn(REMOTE_KEYBOARD_DETAIL_CONFIG)) {
                it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            ViewVisibility.show(binding.adContainer2)
                        } else {
                            ViewVisibility.hide(binding.adContainer2)
                        }
                    }
                })
            }
        }
        // Swaps the shadow background of the selected and unselected tab thumbnails. This runs
        // alongside mTabSelectedListener, which handles the screen logic.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                val tabView = tab.customView ?: return
                tabView.findViewById<View>(R.id.bg)
                    ?.setBackgroundResource(R.drawable.img_themedetails_shadow_select)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                val tabView = tab.customView ?: return
                tabView.findViewById<View>(R.id.bg)
                    ?.setBackgroundResource(R.drawable.img_themedetails_shadow)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        binding.tabLayout.addOnTabSelectedListener(mTabSelectedListener)
        // autoRefresh is false, which is why new pages need the manual tab insertion in the
        // observer above.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            false
        ) { tab, position -> onConfigureTab(tab, position) }.attach()
        // Gives -1 when the tapped item is not in the list. Position 0 and -1 both skip the
        // explicit select and leave the first tab as it is.
        val position = dataList.indexOfFirst {
            it.key == keyboardItem?.key
        }
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "initViewPage: position: $position")
        }
        if (position > 0) {
            isInitSwitch = true
            binding.tabLayout.getTabAt(position)?.select()
        }
    }

    /**
     * Builds the custom tab view as a thumbnail of the page image. Long-press and the tooltip are
     * turned off; tooltipText exists only from API 26.
     */
    private fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Does nothing while the adapter is null, leaving the tab without a custom view.
        adapter?.apply {
            val tabBinding = KeyboardLayoutTabBinding.inflate(
                LayoutInflater.from(
                    this@KeyboardSlideActivity
                )
            )
            Glide.with(this@KeyboardSlideActivity).asDrawable()
                .placeholder(R.drawable.bg_theme_slide_tab)
                .load(this.getPageImg(position))
                .into(tabBinding.iv)
            tab.view.isLongClickable = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.tooltipText = null
            }
            tab.customView = tabBinding.root
        }
    }

    // The native ad is refreshed once every N tab switches, N taken from remote config
    private fun switchNativeAd() {
        // A missing, non-numeric or zero value becomes 1, which rules out a modulo by zero. For
        // example, "3" shows the ad on counted switches 0, 3, 6, and so on.
        val switch =
            RemoteConfig.getInstance().getString("kb_detail_native_config")?.let {
                it.toIntOrNull()
            }?.takeIf { it != 0 } ?: 1
        // Thanks to short-circuiting, the counter is not incremented when isInitSwitch is set.
        // With switch = 3, the counted selections 0, 1, 2, 3 show the ad at 0 and 3.
        if (!isInitSwitch && (tabSwitchTimes++ % switch == 0)) {
            DetailNative.show(getAdContainerView(), this@KeyboardSlideActivity)
        }
        isInitSwitch = false
    }

    private fun updateThemeName() {
        binding.tvThemeName.text = adapter?.getPageTitle(mCurrentTabIndex)
    }

    /**
     * Holds the previously selected tab until onTabSelected overwrites it, so the report can name
     * both the old and the new title.
     */
    private var mCurrentTabIndex = 0

    private val mTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Reports only a real change of position.
            if (mCurrentTabIndex != tab.position) {
                reportThemeSwitch(
                    adapter?.getPageTitle(mCurrentTabIndex),
                    adapter?.getPageTitle(
                        tab.position
                    )
                )
            }
            mCurrentTabIndex = tab.position
            adapter?.let {
                // More themes are fetched only at a load-more position, and only when paging is
                // not finished and no request is running, which avoids duplicate requests.
                if (
                    it.isLoadMore(mCurrentTabIndex) &&
                    !viewModel.isAllPageComplete &&
                    !viewModel.isPageListLoading()
                ) {
                    viewModel.fetchPageThemes()
                }
            }
            // Runs after mCurrentTabIndex is updated, so the title matches the new tab.
            updateThemeName()
            switchNativeAd()
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Only state 2 is handled. Its payload is treated as a Pair whose second element holds the
        // new items, and appending them fires the observer that adds tabs.
        viewModel.pageListState.observe(this) {
            if (it.state == 2) {
                adapter?.let { adapter ->
                    @Suppress("UNCHECKED_CAST")
                    adapter.addThemeList(
                        (it.date as Pair<*, List<KeyboardListItem>>).second
                    )
                }
            }
        }
        // Routes the system back gesture through finishActivity so the exit interstitial is shown.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    override fun initViews() {
        super.initViews()
        binding.ivBack.setOnClickListener { finishActivity() }
        binding.ivThemeShare.setOnClickListener {
            ShareHelper.shareText(this, getString(R.string.theme_share_content))
        }
        // With the flag on, the theme name is hidden and a placeholder takes its place.
        if (isRemoteFlagOn(REMOTE_KEYBOARD_DETAIL_CONFIG)) {
            ViewVisibility.hide(binding.tvThemeName)
            ViewVisibility.show(binding.middlePlaceHolder)
        }
        // Called last, after the click handlers and visibility changes are in place.
        initViewPage()
    }

    override fun onPause() {
        super.onPause()
        viewModel.setPaused(true)
    }

    override fun onResume() {
        super.onResume()
        // When Subscribe2.isStateSaved() is true, the ad container currently in use is handed to
        // AdBannerHelper.hideAdIfSubscribed.
        if (Subscribe2.isStateSaved()) {
            AdBannerHelper.hideAdIfSubscribed(getAdContainerView())
        }
        // Both interstitials are loaded again on every resume, so they are ready before the enter
        // and exit actions.
        DetailEnterInterstitial.loadAd(this)
        DetailExitInterstitial.loadAd(this)
    }

    /**
     * Sends both titles joined by an underscore. A null title is rendered as "null", so the values
     * null and "Neon" give "null_Neon".
     */
    fun reportThemeSwitch(before: String?, after: String?) {
        val extras = ActivityTracker.newExtras()
        extras.put("title", "${before}_${after}")
        Analytics.getInstance().logEventWithFlags(
            "theme_detail_switch",
            extras.getBundle(),
            2
        )
    }

    override fun getViewBinding(): ActivityKeyboardSlideBinding {
        // Inflated with no parent; BindingActivity is expected to attach the root itself.
        return ActivityKeyboardSlideBinding.inflate(layoutInflater, null, false)
    }

    companion object {
        private const val TAG = "KeyboardSlideActivity"

        const val REMOTE_KEYBOARD_DETAIL_CONFIG = "kb_detail_config"

        /**
         * Passes the lists through ObjectCache rather than through the intent, so it must run
         * before the activity starts. A null or empty list is replaced by the tapped item alone,
         * so the pager always has at least one page.
         */
        fun createIntent(
            context: Context,
            category: String?,
            keyboardItem: KeyboardListItem,
            from: String?,
            list: List<KeyboardListItem>?
        ): Intent {
            val realList: List<KeyboardListItem> =
                if (list.isNullOrEmpty()) {
                    listOf(keyboardItem)
                } else {
                    list
                }
            ObjectCache.put("keyboard_item_list", realList)
            ObjectCache.put("keyboard_item", keyboardItem)
            return Intent(context, KeyboardSlideActivity::class.java).apply {
                putExtra(
                    "keyboard_category_key",
                    category
                )
                putExtra(
                    "key_source",
                    from
                )
            }
        }
    }
}
