/*
 * Hosts the home theme area as a pager of four sub-tabs (theme, wallpaper, icon, widget) bound to
 * a TabLayout through TabLayoutMediator. A remote flag chooses whether the pages are mix-list
 * fragments or the dedicated group fragments. Selecting a tab bolds its title, hides the wallpaper
 * tab's dot once, saves that in preferences, and tells a child page that implements
 * TabSelectionListener. A launch bundle stored by onLaunchHomeEntry is used once by setTargetTab
 * during setup, on resume or when the fragment becomes visible, which jumps to the bundle's
 * "position". The subscribe and voucher views follow the subscription state.
 */
package com.bralerix.app.main.theme

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.utils.setOnClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.consts.isRemoteFlagOn
import com.bralerix.app.detail.icon.diy.data.ZalleRioIconItem
import com.bralerix.app.main.MainTabFragment
import com.bralerix.app.main.TabSelectObserver
import com.bralerix.app.main.TabSelectionListener
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.theme.group.ThemePackGroupFragment
import com.bralerix.app.main.voucher.VoucherActivity
import com.bralerix.app.ui.icon.IconListFragment
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.app.ui.wallpaper.group.WallpaperGroupFragment
import com.bralerix.app.ui.widget.home.WidgetHomeFragment
import com.bralerix.mix.group.MixPageGroupFragment
import com.bralerix.widget.hide
import com.bralerix.widget.setVisibleKeepSpace
import com.synovik.inputmethod.databinding.FragmentThemeBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util.startActivitySafely
import app.ad.placements.WallpaperUnlockRewarded
import app.storage.PreferenceFacade
import app.tracking.PageNames

/**
 * Home theme tab entrance.
 * Shows one level of sub-tabs.
 */
class HomeThemeFragment : MainTabFragment<FragmentThemeBinding>(), TabSelectObserver {

    /**
     * Null until initTabViews runs; setTargetTab and onTabSelect return early while it is null.
     */
    private var pagerAdapter: SimpleFragmentPageAdapter? = null
    private val viewModel: HomeThemeViewModel by viewModels()
    /**
     * Holds a one-shot bundle, which getPendingLaunchExtra clears on read, so its position is
     * applied only once.
     */
    private var pendingLaunchExtra: Bundle? = null
    private var zalleRioIconItem: ZalleRioIconItem? = null

    companion object {
        /**
         * Preference key; once true, the dot on the wallpaper tab stays hidden on later binds.
         */
        const val STORE_HAS_WALLPAPER_SHOWN = "has_wallpaper_shown"
        fun create(): HomeThemeFragment = HomeThemeFragment().apply {
            arguments = Bundle()
        }
    }

    override fun initViews() {
        super.initViews()
        initTabViews()
        binding.ivMine.setOnClickListener(
            debounceListener = View.OnClickListener {
                startActivity(MineActivity.createIntent(requireContext()))
            }
        )
        binding.tvVoucher.setOnClickListener(
            debounceDuration = 300,
            debounceListener = View.OnClickListener {
                startActivity(VoucherActivity.createIntent(requireContext()))
            }
        )
    }

    private fun initTabViews() {
        // The order of the titles must match the order of the fragments, and the indices are
        // hardcoded elsewhere: 1 is wallpaper, 2 icon, 3 widget, 0 theme.
        val titles = arrayListOf(
            getString(R.string.theme_pack_tab_theme_name),
            getString(R.string.wallpaper),
            getString(R.string.icon),
            getString(R.string.widget)
        )
        val fragments = if (isRemoteFlagOn("mixlist_config")) { //如果打开mixlist_config开关，则显示混排列表
            // Both branches build four pages with the widget page at index 3, so the titles and
            // the position constants fit either set.
            arrayListOf(
                MixPageGroupFragment.newInstance("themes_list_mix"),
                MixPageGroupFragment.newInstance("wallpaper_list_mix"),
                MixPageGroupFragment.newInstance("icon_list_mix"),
                WidgetHomeFragment.newInstance()
            )
        } else {
            arrayListOf(
                ThemePackGroupFragment.create(),
                WallpaperGroupFragment.create(),
                IconListFragment.newInstance("icon_page"),
                WidgetHomeFragment.newInstance()
            )
        }
        // Stored in the field before the mediator attaches, because the mediator's callback reads
        // titles from pagerAdapter.
        pagerAdapter = SimpleFragmentPageAdapter(this, titles, fragments)

        binding.pagerThemes.adapter = pagerAdapter
        // Only onTabSelected saves the wallpaper-seen flag and notifies the child; reselect just
        // bolds the title again.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView?>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
                tab?.customView?.findViewById<ImageView>(R.id.ivRd)?.hide()
                // Position 1 is the wallpaper page; saving the flag makes later tab binds hide its
                // dot.
                if (tab?.position == 1) {
                    PreferenceFacade.putBoolean(STORE_HAS_WALLPAPER_SHOWN, true)
                }
                // A null tab falls back to position 0.
                onChildTabSelect(tab?.position ?: 0)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView?>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView?>(android.R.id.text1)?.setTypeface(null, Typeface.NORMAL)
            }
        })

        // Runs once for each tab when attached, setting the custom layout, text, dot and selector
        // icon.
        TabLayoutMediator(binding.tabLayout, binding.pagerThemes) { tab: TabLayout.Tab, position: Int ->
            tab.setCustomView(R.layout.tab_theme_pack_home)
            // An empty title is used if the adapter is null.
            val title = pagerAdapter?.getTitle(position) ?: ""
            tab.text = title

            // Any position other than 1 to 3 gets the theme icon.
            @DrawableRes val iconRes = when (position) {
                1 -> R.drawable.ic_tab_wallpaper_selector
                2 -> R.drawable.ic_tab_icon_selector
                3 -> R.drawable.ic_tab_home_widget_selector
                else -> R.drawable.ic_tab_theme_selector
            }
            tab.customView?.findViewById<ImageView>(R.id.ivRd)?.apply {
                // The dot shows only on position 1, and only while the wallpaper tab has never
                // been selected.
                setVisibleKeepSpace(position == 1 && !PreferenceFacade.getBoolean(
                    STORE_HAS_WALLPAPER_SHOWN, false
                ))
            }
            tab.setIcon(iconRes)
        }.attach()

        // Applies a pending launch bundle now that the pages exist.
        setTargetTab()
    }

    private fun onChildTabSelect(position: Int) {
        val adapter = pagerAdapter
        // getFragment can yield null, which the let skips, so no listener is called.
        if (adapter != null && adapter.itemCount > 0) {
            adapter.getFragment(position)?.let {
                if (it is TabSelectionListener) {
                    it.onSecondTabSelect() // 触发二级 Tab 选中逻辑
                }
            }
        }
    }

    override fun onTabSelect() {
        val adapter = pagerAdapter ?: return
        val count = adapter.itemCount
        // Does nothing when realBinding is null, and uses the pager's current page rather than a
        // tab index.
        realBinding?.pagerThemes?.let {
            if (count > 0) {
                adapter.getFragment(it.currentItem).let {
                    if (it is TabSelectionListener) {
                        it.onFirstTabSelect() // 触发二级 Tab 选中刷新逻辑
                    }
                }
            }
        }
    }

    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        // Becoming visible checks the subscription again and applies any pending launch tab.
        if (visible) {
            refreshSubscribe()
            setTargetTab()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentThemeBinding {
        return FragmentThemeBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        binding.ivSubscribe.setOnClickListener {
            // The tracked page comes from the selected tab's text, for example the wallpaper title
            // when tab 1 is selected, and is empty when there are no tabs or the text is null.
            val page = if (binding.tabLayout.tabCount > 0) {
                val index = binding.tabLayout.selectedTabPosition
                val text = binding.tabLayout.getTabAt(index)?.text?.toString()
                text ?: ""
            } else {
                ""
            }
            val trackSpec = viewModel.buildSubscribeTrackSpec(page)
            startActivitySafely(SubscribeActivity.create(requireActivity(), trackSpec))
        }
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        SubscribeManager.subscribeStateLiveData.observe(viewLifecycleOwner) { refreshSubscribe() }
    }

    private fun refreshSubscribe() {
        binding.ivSubscribe.isVisible = !SubscribeManager.isSubscribed()
    }

    /**
     * Uses the nullable realBinding, so nothing happens without a view; the count shows the stored
     * "energy_amount" int, which defaults to 0.
     */
    private fun refreshVoucher() {
        realBinding?.ivVoucher?.setVisibleKeepSpace(!SubscribeManager.isSubscribed())
        realBinding?.tvVoucher?.setVisibleKeepSpace(!SubscribeManager.isSubscribed())
        realBinding?.tvVoucher?.text = PreferenceFacade.getInt("energy_amount", 0).toString()
    }

    /**
     * pendingLaunchExtra is always replaced, so null clears an earlier one. A null
     * zalleRioIconItem keeps the previous item.
     */
    fun onLaunchHomeEntry(pendingLaunchExtra: Bundle?, zalleRioIconItem: ZalleRioIconItem? = null) {
        this.pendingLaunchExtra = pendingLaunchExtra
        if (zalleRioIconItem != null) {
            this.zalleRioIconItem = zalleRioIconItem
        }
    }

    /**
     * Returns the bundle and clears it, so a second call returns null until onLaunchHomeEntry sets
     * a new one.
     */
    private fun getPendingLaunchExtra(): Bundle? {
        return pendingLaunchExtra.also {
            pendingLaunchExtra = null
        }
    }

    /**
     * An out-of-range tab is ignored. pendingTab is passed on only when that page is a
     * WallpaperGroupFragment, so with the mix flag on, setTargetTab(1, 0) switches the page but
     * drops the sub-tab.
     */
    fun setTargetTab(tab: Int, pendingTab: Int? = null) {
        // Skips the call before attachment, when requireContext-style calls and the view are
        // unavailable.
        if (!isAdded) return
        val adapter = pagerAdapter ?: return
        val count = adapter.itemCount
        if (count > 0) {
            if (tab in 0 until count) {
                realBinding?.pagerThemes?.setCurrentItem(tab, false)
                if (pendingTab != null) {
                    val fragment = pagerAdapter?.getFragment(tab)
                    if (fragment is WallpaperGroupFragment) {
                        fragment.setTargetTabForPending(pendingTab)
                    }
                }
            }
        }
    }

    private fun setTargetTab() {
        if (!isAdded) return
        val adapter = pagerAdapter ?: return
        val count = adapter.itemCount
        if (count > 0) {
            getPendingLaunchExtra()?.let {
                // A missing "position" key gives 0. A value out of range, such as 5 with four
                // pages, is ignored, but the bundle is already used up.
                val last = it.getInt("position", 0)
                if (last in 0 until count) {
                    realBinding?.pagerThemes?.setCurrentItem(last, false)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshSubscribe()
        refreshVoucher()
        setTargetTab()
        // Loads the rewarded ad on every resume.
        WallpaperUnlockRewarded.loadAd(requireActivity())
    }

    override fun onSwitchChildTab(type: Int, bundle: Bundle?) {
        super.onSwitchChildTab(type, bundle)
        // Type codes map to pages: 7 goes to page 1, 9 to 2, 10 to 3, and 70 and 71 go to page 1
        // with wallpaper sub-tab 0 or 1; any other code goes to page 0.
        when (type) {
            7 -> setTargetTab(1)

            9 -> setTargetTab(2)

            10 -> setTargetTab(3)

            70 -> setTargetTab(1, 0)

            71 -> setTargetTab(1, 1)

            else -> setTargetTab(0)
        }
    }
}
