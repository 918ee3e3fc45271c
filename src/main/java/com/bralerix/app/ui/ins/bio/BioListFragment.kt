/*
 * Shows a vertical RecyclerView of bios that BioListViewModel loads. initViews builds the adapter
 * and row spacing. initObservers binds the view model's loading, error and content LiveData to the
 * page status view and the adapter, and makes retry call reload. A row tap goes through
 * startBioDetail, which needs the view model's loaded bio before it tracks the click and opens the
 * detail screen. A show event is reported only when this fragment is the current tab of its
 * HomeInsFragment parent.
 */
package com.bralerix.app.ui.ins.bio

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.tracking.InsTrackReporter
import app.unlock.InsDetailBannerAd
import app.util.startActivitySafely
import base.BindingFragment
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.ins.HomeInsFragment
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.FragmentBioListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class BioListFragment : BindingFragment<FragmentBioListBinding>() {
    private val viewModel by viewModels<BioListViewModel>()
    private var listAdapter: BioListAdapter? = null

    /**
     * True only when the parent is a HomeInsFragment whose current tab is a BioListFragment, so no
     * show event is reported when this fragment is hosted anywhere else.
     */
    private fun isCurrentTabFragment(): Boolean {
        val parentFragment = parentFragment
        return parentFragment is HomeInsFragment &&
                parentFragment.currentTabFragment is BioListFragment
    }

    /**
     * Does nothing while listAdapter is still null, that is, before initViews has created it.
     */
    private fun setViewList(viewItems: List<Item>) {
        listAdapter?.setData(viewItems)
    }

    private fun startBioDetail(position: Int, item: BioListItem) {
        // The view model sets item only after a successful load, so until then a tap neither
        // tracks nor navigates.
        val bio = viewModel.item ?: return
        InsTrackReporter.trackBiosRsClick(bio.title, item.content.key)
        startActivitySafely(BioDetailActivity.newIntent(requireActivity(), bio, item))
    }

    override fun initObservers() {
        binding.pageStatus.setRetryListener { viewModel.reload() }
        viewModel.apply {
            loading.observe(viewLifecycleOwner) { binding.pageStatus.setLoadingVisible(it) }
            error.observe(viewLifecycleOwner) { binding.pageStatus.setErrorVisible(it) }
            contentItems.observe(viewLifecycleOwner) { setViewList(it) }
        }
    }

    override fun initViews() {
        super.initViews()
        // The adapter reports taps to startBioDetail with the row position and item.
        listAdapter = BioListAdapter(requireActivity(), ::startBioDetail)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            // Each row gets the vertical space s on both sides, and the list ends get 2s. With s =
            // 8px, each gap between rows is 8 + 8 = 16px, and the first row's top and the last
            // row's bottom also get 16px.
            val spacePxSize = resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
            val spaceXPxSize =
                resources.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size)
            // Margins for the first item, the last item and the items in between.
            addItemDecoration(
                MarginRectItemDecoration(
                    Rect(spaceXPxSize, spacePxSize * 2, spaceXPxSize, spacePxSize),
                    Rect(spaceXPxSize, spacePxSize, spaceXPxSize, spacePxSize * 2),
                    Rect(spaceXPxSize, spacePxSize, spaceXPxSize, spacePxSize),
                )
            )
            adapter = listAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Preloads the detail banner ad on every resume, but only while the fragment is attached
        // to an activity.
        activity?.let { InsDetailBannerAd.preload(it) }
    }

    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        // Both checks must pass, so a visible fragment that is not the selected tab stays silent.
        if (isCurrentTabFragment() && visible) {
            InsTrackReporter.trackBiosShow()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBioListBinding {
        return FragmentBioListBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * The argument bundle is empty; it exists only so that arguments is non-null.
         */
        fun newInstance(): BioListFragment {
            val args = Bundle()
            val fragment = BioListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
