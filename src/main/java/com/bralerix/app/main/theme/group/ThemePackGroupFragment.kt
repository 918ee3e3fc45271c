/*
 * Shows theme pack categories as tabs over a pager, driven by the view model's state LiveData. A
 * loading state shows the spinner, a loaded state builds one ThemePackListFragment page per
 * category, and any other state shows an error view whose retry reloads. Each tab is tagged with
 * its category's resType so the selection listener can give the super theme tab its own text
 * colors. Becoming visible to the user reports a page-show event with the current tab title, and
 * each resume preloads a rewarded ad.
 */
package com.bralerix.app.main.theme.group

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ad.placements.WallpaperUnlockRewarded
import app.tracking.ResType
import app.tracking.TrackReporter
import base.BindingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.main.theme.ThemePackListFragment
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.FragmentThemePackGroupBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ThemePackGroupFragment : BindingFragment<FragmentThemePackGroupBinding>() {

    private val viewModel: ThemePackGroupViewModel by viewModels()

    companion object {
        private const val TAG = "ThemePackGroupFragment"

        fun create(): ThemePackGroupFragment {
            return ThemePackGroupFragment()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentThemePackGroupBinding {
        return FragmentThemePackGroupBinding.inflate(inflater, parent, false)
    }

    override fun initViews() {
        super.initViews()
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.homeState.observe(this) { state ->
            // 1: loading, 2: loaded, anything else: error
            when (state.state) {
                2 -> {
                    // In the loaded state the payload is the category list, with any super theme
                    // category already placed first by the view model.
                    showTabs(state.date as List<Category>)
                }

                1 -> {
                    setLoadingStatus(true)
                }

                else -> {
                    showError()
                }
            }
        }

        // The load starts after the observer is registered, and the view model posts the loading
        // state synchronously before any remote work, so the spinner shows first.
        viewModel.loadCategories()
    }

    private fun setLoadingStatus(isLoading: Boolean) {
        binding.viewStatus.setLoadingVisible(isLoading)
    }

    private fun showError() {
        setLoadingStatus(false)
        binding.viewStatus.setErrorVisible(true)
        // Retry hides the error and reloads; the view model then posts the loading state again, so
        // the observer's loading branch brings the spinner back.
        binding.viewStatus.retryListener = {
            binding.viewStatus.setErrorVisible(false)
            viewModel.loadCategories()
        }
    }

    private fun showTabs(list: List<Category>) {
        setLoadingStatus(false)

        val titles = ArrayList<String>()
        val fragments = ArrayList<Fragment>()

        // The list index becomes the page's position, so a super theme category at index 0 gets
        // the first page.
        list.forEachIndexed { index, section ->
            titles.add(section.name)
            fragments.add(ThemePackListFragment.newInstance(section.key, section.name, index, section.resType))
        }

        // The adapter keeps the titles, which the tab mediator and reportPageShow read back by
        // position.
        val adapter = SimpleFragmentPageAdapter(this, titles, fragments)
        binding.pagerThemes.adapter = adapter

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting only re-applies bold; the selected color set in onTabSelected stays.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)
                    ?.setTypeface(null, Typeface.BOLD)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                    // The tag is the category's resType, set in the mediator callback below, so
                    // only super theme tabs get the super theme color.
                    if (tab.tag == ResType.SUPERTHEM.typeName) {
                        setTextColor(
                            ResourcesCompat.getColor(
                                this@ThemePackGroupFragment.resources,
                                R.color.tab_supertheme_text_select_color, null
                            )
                        )
                    } else {
                        setTextColor(
                            ResourcesCompat.getColor(
                                this@ThemePackGroupFragment.resources,
                                R.color.tab_keyboard_text_select_color, null
                            )
                        )
                    }
                    setTypeface(null, Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                    setTypeface(null, Typeface.NORMAL)
                    if (tab.tag == ResType.SUPERTHEM.typeName) {
                        setTextColor(
                            ResourcesCompat.getColor(
                                this@ThemePackGroupFragment.resources,
                                R.color.tab_supertheme_text_unselect_color, null
                            )
                        )
                    } else {
                        setTextColor(
                            ResourcesCompat.getColor(
                                this@ThemePackGroupFragment.resources,
                                R.color.tab_keyboard_text_unselect_color, null
                            )
                        )
                    }
                }
            }
        })

        // The mediator sets up each tab as the pager creates it, inflating the custom layout whose
        // text1 TextView the listeners look up. It runs after the adapter is assigned because
        // attach() fails on a pager with no adapter.
        val tab =
            TabLayoutMediator(binding.tabLayout, binding.pagerThemes) { tab, position ->
                tab.setCustomView(R.layout.tab_keyboards_category)
                // getOrNull leaves the tag null for an out-of-range position, and a null tag gets
                // the regular keyboard colors.
                tab.tag = list.getOrNull(position)?.resType
                tab.text = adapter.getTitle(position)
            }
        tab.attach()
    }

    override fun onUserVisibleChanged(isVisible: Boolean) {
        super.onUserVisibleChanged(isVisible)
        // Only the change to visible is reported, not hiding.
        if (isVisible) {
            reportPageShow()
        }
    }

    override fun onResume() {
        super.onResume()
        WallpaperUnlockRewarded.loadAd(requireActivity())
    }

    private fun reportPageShow() {
        val spec = TrackSpec()
        spec.putExtra("open_type", TrackReporter.openType)
        // Before the categories load the pager has no adapter, so the title is null and the page
        // name becomes "themepack_page_". With a current tab titled "Anime" it is
        // "themepack_page_Anime".
        val pageTitle = (binding.pagerThemes.adapter as? SimpleFragmentPageAdapter)
            ?.getTitle(binding.pagerThemes.currentItem)
        spec.pageName = "themepack_page_${pageTitle.orEmpty()}"
        TrackReporter.report("themepack_page", "show", spec)
    }
}
