/*
 * Shows a paged vertical list of icon theme packs, reports page views and clicks, and opens a
 * detail screen for the tapped pack. The view model sends the first pages through items and each
 * newly loaded page through moreItems, and the scroll listener asks for more pages when the end is
 * near. setupScrollListener does nothing unless initViews has already set a LinearLayoutManager.
 * setTempData stores a page name for the next page-show report and an icon item for the next
 * detail screen opened.
 */
package com.bralerix.app.ui.icon

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.bralerix.app.detail.icon.diy.data.ZalleRioIconItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.FragmentIconListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.tracking.TrackReporter
import app.util.getPageName

class IconListFragment : BindingFragment<FragmentIconListBinding>() {

    /**
     * Set by setTempData and consumed by the next page-show report. While it is null, that report
     * leaves pageName unset.
     */
    private var pendingPageName: String? = null
    /**
     * Handed to the next detail screen opened from a click and then cleared. setTempData never
     * clears it by passing null.
     */
    private var zalleRioIconItem: ZalleRioIconItem? = null

    internal val viewModel: IconListViewModel by viewModels()
    /**
     * Stays null until initViews runs. Until then the observers and the scroll listener skip their
     * adapter calls.
     */
    var listAdapter: IconListAdapter? = null

    // Returns the pending page name once and clears it.
    private fun getPendingPageName(): String? = pendingPageName.also { pendingPageName = null }

    override fun initObservers() {
        super.initObservers()
        // This returns early when items already holds data, so a recreated view reuses the pages
        // already loaded instead of fetching again.
        viewModel.loadInitial()
        binding.pageStatus.setRetryListener { viewModel.retry() }
        viewModel.initialLoading.observe(viewLifecycleOwner) {
            binding.pageStatus.setLoadingVisible(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.pageStatus.setErrorVisible(it)
        }
        // Observed before items: a recreated view gets the last page again first, and then every
        // page loaded so far from items, which takes its place.
        viewModel.moreItems.observe(viewLifecycleOwner) {
            listAdapter?.appendItems(it)
        }
        viewModel.items.observe(viewLifecycleOwner) {
            listAdapter?.submitList(it)
        }
        setupScrollListener()
    }

    override fun initViews() {
        super.initViews()
        val activity = requireActivity()
        // The pending icon item goes only to the first detail screen opened after setTempData.
        // Later clicks pass null.
        listAdapter = IconListAdapter(activity) { theme ->
            activity.startActivity(
                IconsDetailActivity.createIntent(activity, theme, zalleRioIconItem)
            )
            zalleRioIconItem = null
            reportClick(theme)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            val spaceSize = resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
            val horizontalSpaceSize = resources.getDimensionPixelSize(
                R.dimen.highlight_list_horizontal_space_size
            )
            // The three rects differ only in vertical space. firstRect doubles the top and
            // lastRect doubles the bottom. With spaceSize 8 px, firstRect has 16 px above and 8 px
            // below, and middle rows have 8 px on each side.
            val firstRect = Rect(horizontalSpaceSize, spaceSize * 2, horizontalSpaceSize, spaceSize)
            val lastRect = Rect(horizontalSpaceSize, spaceSize, horizontalSpaceSize, spaceSize * 2)
            val middleRect = Rect(horizontalSpaceSize, spaceSize, horizontalSpaceSize, spaceSize)
            addItemDecoration(MarginRectItemDecoration(firstRect, lastRect, middleRect))
            adapter = listAdapter
        }
    }

    private fun reportClick(themePackItem: ThemePackItem) {
        val spec = TrackSpec().apply {
            putExtra(
                "open_type",
                TrackReporter.openType
            )
            title = themePackItem.title.orEmpty()
            // The click report takes pageName from the fragment arguments. The show report uses
            // the pending name instead.
            pageName = arguments.getPageName()
            key = themePackItem.key.orEmpty()
        }
        TrackReporter.report("icon_page", "rs_click", spec)
    }

    private fun reportPageShow() {
        val spec = TrackSpec().apply {
            putExtra(
                "open_type",
                TrackReporter.openType
            )
            // Reading the pending name clears it, so only the first show after setTempData carries
            // it. A null or empty name leaves pageName unset.
            val tempPageName = getPendingPageName()
            if (!tempPageName.isNullOrEmpty()) {
                pageName = tempPageName
            }
        }
        TrackReporter.report("icon_page", "show", spec)
    }

    private fun setupScrollListener() {
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This fires once the visible child count plus the last visible position reaches
                // the item count. With 5 children, last visible position 16 and 20 items, 21 >= 20
                // triggers a load. It can fire on every scroll event near the end, and loadMore's
                // loadingMore flag keeps it to one request at a time.
                if (layoutManager.childCount + layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount) {
                    // Posting moves the adapter change out of the scroll callback. The null-safe
                    // calls skip the work once the view's binding is gone.
                    realBinding?.recyclerView?.post {
                        listAdapter?.showItemLoading()
                        viewModel.loadMore()
                    }
                }
            }
        })
    }

    override fun onUserVisibleChanged(isVisible: Boolean) {
        super.onUserVisibleChanged(isVisible)
        if (isVisible) {
            reportPageShow()
        }
    }

    fun setTempData(pendingPageName: String?, zalleRioIconItem: ZalleRioIconItem?) {
        this.pendingPageName = pendingPageName
        // Passing a null item keeps any earlier pending item.
        if (zalleRioIconItem != null) {
            this.zalleRioIconItem = zalleRioIconItem
        }
    }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentIconListBinding.inflate(inflater, container, false)

    companion object {
        fun newInstance(source: String) = IconListFragment().apply {
            arguments = Bundle().apply {
                putString("key_source", source)
            }
        }
    }
}
