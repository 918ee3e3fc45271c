/*
 * Shows wallpaper categories as swipeable tabs. It observes the view model's category state and
 * shows a loading view or an error view with retry. Once categories arrive, it builds one list
 * page per category, binds them to the pager and links the tab strip through a mediator. Tab text
 * turns bold when selected; when not selected, its style depends on the tab's layout tag. A tab
 * position asked for before the pager has pages is stored and applied once by showTabs, and ads
 * are preloaded on resume and whenever the page becomes visible to the user.
 */
package com.bralerix.app.ui.wallpaper.group

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.ui.wallpaper.list.WallpaperListFragment
import com.synovik.inputmethod.databinding.FragmentWallpaperGroupBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.ad.placements.CommonAdPlacement
import app.ad.placements.WallpaperDetailEnter
import app.ad.placements.WallpaperDetailExit
import app.ad.placements.WallpaperUnlockNative
import app.ad.placements.WallpaperUnlockRewarded
import base.BindingFragment

class WallpaperGroupFragment : BindingFragment<FragmentWallpaperGroupBinding>() {

    companion object {
        /**
         * Layout value that gives a tab the highlight style in setUnselectedTab; it equals the 99
         * the view model passes when it builds the puzzle category.
         */
        private const val CATEGORY_LAYOUT_HIGHLIGHT = 99
        fun create(): WallpaperGroupFragment {
            return WallpaperGroupFragment()
        }
    }

    private val viewModel: WallpaperGroupViewModel by viewModels()

    private val tabShowRecord = mutableListOf<Int>()

    // -1 means no tab is waiting to be selected
    private var pendingPosition: Int = -1

    private fun setLoadingStatus(isLoading: Boolean) {
        binding.viewStatus.setLoadingVisible(isLoading)
    }

    /**
     * Moves the pager to position with no animation. It does nothing when the fragment is
     * detached, the pager has no pages yet or the index is out of range, so a caller that needs
     * the position kept must store it itself.
     */
    private fun setTargetTab(position: Int) {
        if (!isAdded) return

        val adapter = binding.pagerThemes.adapter
        if (adapter == null || adapter.itemCount <= 0) return

        if (position >= 0 && position < adapter.itemCount) {
            realBinding?.pagerThemes?.setCurrentItem(position, false)
        }
    }

    private fun setSelectedTab(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
            this.setTypeface(null, Typeface.BOLD)
            this.setTextColor(this@WallpaperGroupFragment.resources.getColor(R.color.color_FF333333, null))
        }
    }

    /**
     * The mediator also calls this as each tab is created, so every tab starts with this look
     * before any selection event.
     */
    private fun setUnselectedTab(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
            // Highlighted categories keep a focus style even when not selected
            if (tab?.tag == CATEGORY_LAYOUT_HIGHLIGHT) {
                this.setTypeface(null, Typeface.BOLD)
                this.setTextColor(this@WallpaperGroupFragment.resources.getColor(R.color.wallpaper_category_focus_color, null))
            } else {
                this.setTypeface(null, Typeface.NORMAL)
                this.setTextColor(this@WallpaperGroupFragment.resources.getColor(R.color.color_FF333333, null))
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWallpaperGroupBinding {
        return FragmentWallpaperGroupBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        super.initObservers()
        // State 2 carries the loaded categories and 1 means loading; any other value is treated as
        // a failure.
        viewModel.homeState.observe(this) {
            when (it.state) {
                2 -> showTabs(it.date!!)
                1 -> setLoadingStatus(true)
                else -> showError()
            }
        }
        // Loading starts only after the observer is registered, so the loading state that the view
        // model posts first reaches this observer.
        viewModel.loadCategories()
    }

    private fun showError() {
        setLoadingStatus(false)
        binding.viewStatus.setErrorVisible(true)
        // Retry hides the error and reloads; the loading state that follows shows the spinner
        // again.
        binding.viewStatus.setRetryListener {
            binding.viewStatus.setErrorVisible(false)
            viewModel.loadCategories()
        }
    }

    private fun showTabs(categories: List<Category>) {
        setLoadingStatus(false)
        val titles = ArrayList<String>()
        val tags = ArrayList<Int>()
        val fragments = ArrayList<Fragment>()
        // Title, tag and page for each position all come from the same category, so the three
        // lists stay aligned by index for the adapter.
        for (category in categories) {
            titles.add(category.name)
            tags.add(category.layout)
            fragments.add(WallpaperListFragment.newInstance(category.key, category.name))
        }
        val adapter = SimpleFragmentPageAdapter(this, titles, tags, fragments)
        binding.pagerThemes.adapter = adapter
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setSelectedTab(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setUnselectedTab(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                setSelectedTab(tab)
            }
        })
        // The mediator creates one tab per adapter page with the custom layout, copies the
        // adapter's title and tag into it and applies the unselected style; the listener above
        // then restyles tabs as the selection changes.
        TabLayoutMediator(
            binding.tabLayout,
            binding.pagerThemes
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setCustomView(R.layout.tab_keyboards_category)
            tab.text = adapter.getTitle(position)
            tab.tag = adapter.getTag(position)
            setUnselectedTab(tab)
        }.attach()

        // A position stored by setTargetTabForPending is used once and then cleared. Otherwise the
        // pager opens on the second tab when there are more than two: with 3 categories and the
        // puzzle tab at index 0, it opens at index 1.
        if (pendingPosition != -1) {
            setTargetTab(pendingPosition)
            pendingPosition = -1
        } else {
            setTargetTab(if (categories.size > 2) 1 else 0)
        }
    }


    override fun onResume() {
        super.onResume()
        tabShowRecord.clear()
        WallpaperUnlockRewarded.preload(requireActivity())
    }

    /**
     * When the page becomes visible, the unlock ads and the wallpaper detail enter and exit ads
     * are preloaded or loaded so they are ready before use.
     */
    override fun onUserVisibleChanged(isVisible: Boolean) {
        super.onUserVisibleChanged(isVisible)
        if (isVisible) {
            val activity = requireActivity()
            WallpaperUnlockRewarded.preload(activity)
            CommonAdPlacement.preload(activity)
            WallpaperUnlockNative.preload(activity)
            WallpaperDetailEnter.loadAd(activity)
            WallpaperDetailExit.loadAd(activity)
        }
    }

    /**
     * Selects a tab from outside. If the pager already has pages, the tab is applied now; if not,
     * or if the fragment is not added, it is kept in pendingPosition for showTabs to apply after
     * the categories load.
     */
    fun setTargetTabForPending(pendingPosition: Int) {
        if (!isAdded) {
            this.pendingPosition = pendingPosition
            return
        }

        val adapter = binding.pagerThemes.adapter
        if ((adapter?.itemCount ?: 0) > 0) {
            setTargetTab(pendingPosition)
        } else {
            this.pendingPosition = pendingPosition
        }
    }
}
