/*
 * Shows highlight categories as tabs over a ViewPager2. The fragment asks its view model for
 * categories when its views are set up. It then reacts to the loading state: it shows a spinner,
 * an error view with retry, or builds the pager adapter and links it to the tab layout. A shared
 * activity-scoped view model lets other screens advance to the next tab. Each page selection is
 * tracked under the page's title, and a homepage banner is loaded on every resume.
 */
package com.bralerix.app.ui.ins.highlight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import base.BindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.FragmentHighlightGroupBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import ad.placement2.HomepageBannerPlacement
import app.tracking.LetterDetailTrack

class HighlightGroupFragment : BindingFragment<FragmentHighlightGroupBinding>() {

    companion object {
        private const val TAG = "HighlightGroupFragment"
        private const val EXTRA_SHOW_BANNER = "extra_show_banner"

        /**
         * The banner flag travels in the arguments bundle, so it is still available after the
         * fragment is recreated; showTabs reads it.
         */
        fun newInstance(showBanner: Boolean = false): HighlightGroupFragment {
            return HighlightGroupFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_SHOW_BANNER, showBanner)
                }
            }
        }
    }

    private val viewModel by viewModels<HighlightGroupViewModel>()
    private val shareViewModel by activityViewModels<HighlightShareViewModel>()

    private var pagerAdapter: HighlightPagerAdapter? = null

    /**
     * Fires for every page selection, including the first page when the adapter is attached, so
     * each shown page is tracked.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            repeatShow(position)
        }
    }

    private fun repeatShow(position: Int) {
        // Does nothing until the adapter exists and has a title for the position.
        val title = pagerAdapter?.getTitle(position) ?: return
        val track = TrackSpec().apply {
            pageName = "highlight_page_$title"
        }
        LetterDetailTrack.trackLayoutShow("highlight_page", track)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.homeState.observe(this) {
            // 1: loading, 2: loaded, anything else: error
            when (it.state) {
                // The loaded payload arrives untyped and is cast to a category list here.
                2 -> showTabs(it.date as List<Category>)
                1 -> setLoadingStatus(true)
                else -> showError()
            }
        }
        // Moves forward one page only if the current page is not the last; an absent adapter
        // counts as zero pages, so nothing moves.
        shareViewModel.selectNextTab.observe(this) {
            realBinding?.pagerThemes?.let { vp ->
                val currentItem = vp.currentItem + 1
                if (currentItem < (pagerAdapter?.itemCount ?: 0)) {
                    vp.currentItem = currentItem
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        viewModel.loadCategories()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first display.
        HomepageBannerPlacement.loadAd(requireActivity())
    }

    private fun setLoadingStatus(visible: Boolean) {
        binding.viewStatus.setLoadingVisible(visible)
    }

    private fun showError() {
        setLoadingStatus(false)
        binding.viewStatus.setErrorVisible(true)
        // Retry hides the error and reloads; the state observer then shows loading again.
        binding.viewStatus.setRetryListener {
            binding.viewStatus.setErrorVisible(false)
            viewModel.loadCategories()
        }
    }

    private fun showTabs(list: List<Category>) {
        setLoadingStatus(false)
        val isShowBanner = arguments?.getBoolean(EXTRA_SHOW_BANNER, false) ?: false
        // A new adapter is built each time categories load, and the banner flag is set before
        // categories are supplied.
        pagerAdapter = HighlightPagerAdapter(this).apply {
            this.isShowBanner = isShowBanner
        }
        pagerAdapter?.setCategories(list)
        binding.pagerThemes.apply {
            // Swiping is disabled, so pages change only through tabs or the shared next-tab event.
            isUserInputEnabled = false
            adapter = pagerAdapter
            registerOnPageChangeCallback(pageChangeCallback)
        }
        pagerAdapter?.let {
            // The adapter also listens to tab selections itself.
            binding.tabLayout.addOnTabSelectedListener(it)
        }
        // Each tab gets the custom category layout and the adapter's title for its position.
        TabLayoutMediator(binding.tabLayout, binding.pagerThemes) { tab, pos ->
            tab.setCustomView(R.layout.tab_keyboards_category)
            tab.setText(pagerAdapter?.getTitle(pos))
        }.attach()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentHighlightGroupBinding {
        return FragmentHighlightGroupBinding.inflate(inflater, parent, false)
    }
}
