/*
 * Shows one category's highlight list in a vertical RecyclerView, configured from the arguments
 * that newInstance packs and driven by a view model scoped to this fragment. initViews builds the
 * adapter, spacing, scroll-based paging and a gesture hook, and only then passes the request key
 * and flags to viewModel.attach. initObservers maps the view model's loading, error, items,
 * more-items and next-tab streams onto the page status view and the adapter. A next-tab signal is
 * forwarded, after a short delay, to a view model shared across the activity.
 */
package com.bralerix.app.ui.ins.list

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.main.ins.HomeInsFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.bralerix.app.ui.ins.highlight.HighlightShareViewModel
import com.bralerix.app.view.expandable.RecyclerGestureListener
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.FragmentHighlightListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util.launchActivityWithFragment
import router.InsPackRouter
import app.tracking.InsTrackReporter

class HighlightListFragment : BindingFragment<FragmentHighlightListBinding>() {

    companion object {

        /**
         * Boolean argument keys; the request key and tab name use literal keys, which must match
         * the ones read back in initViews.
         */
        private const val EXTRA_SHOW_BANNER = "extra_show_banner"
        private const val EXTRA_IS_LAST = "extra_is_last"


        /**
         * [showBanner] 是否展示页面Banner
         * [isLastCategory] 是否是最后一个分类
         */
        fun newInstance(
            key: String,
            name: String,
            showBanner: Boolean,
            isLastCategory: Boolean
        ): HighlightListFragment {
            // Missing values are read back as false or an empty string in initViews.
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_SHOW_BANNER, showBanner)
            bundle.putBoolean(EXTRA_IS_LAST, isLastCategory)
            bundle.putString("key_request_key", key)
            bundle.putString("key_name", name)
            return HighlightListFragment().apply { arguments = bundle }
        }
    }

    /**
     * Scoped to this fragment, so each category tab keeps its own list state, while shareViewModel
     * is shared by all fragments of the activity.
     */
    private val viewModel by viewModels<HighlightListViewModel>()
    private val shareViewModel: HighlightShareViewModel by activityViewModels()
    /**
     * Created in initViews, so callbacks reach it through safe calls.
     */
    private var listAdapter: HighlightListAdapter? = null
    /**
     * Filled from arguments and used to build the tracking page name when details open.
     */
    private var pageTabName = ""

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHighlightListBinding {
        return FragmentHighlightListBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        val activity = requireActivity()
        listAdapter = HighlightListAdapter(activity).apply {
            onItemClickListener = object : ItemListener {
                override fun onItemClick(item: HighlightItem) {
                    startHighlightDetails(item)
                }

                // A child tap opens the parent item's details; childItem is not used.
                override fun onChildItemClick(item: HighlightItem, childItem: Item) {
                    startHighlightDetails(item)
                }
            }
        }
        listAdapter?.onInsPackClickListener = {
            InsPackRouter.openPack(activity, "highlight_page")
        }
        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            setAdapter(listAdapter)
        }
        val size = binding.recyclerView.resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
        val horizontalSize = binding.recyclerView.resources.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size)
        // All three rects share the horizontal inset; with size 8px their top values are 16, 8, 8
        // and their bottom values are 8, 16, 8.
        binding.recyclerView.addItemDecoration(
            MarginRectItemDecoration(
                Rect(
                    horizontalSize,
                    size * 2,
                    horizontalSize,
                    size
                ),
                Rect(
                    horizontalSize,
                    size,
                    horizontalSize,
                    size * 2
                ),
                Rect(horizontalSize, size, horizontalSize, size)
            )
        )
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Paging starts roughly one screen before the real end: with last visible 15, 6
                // children and 20 items, 15 + 6 = 21 >= 20 is true. This runs on every scroll
                // event, so canLoadMore must block repeat loads.
                val isScrollBottom = layoutManager.findLastVisibleItemPosition() + layoutManager.childCount >= layoutManager.itemCount
                if (isScrollBottom && viewModel.canLoadMore()) {
                    // Posting moves the adapter change out of the scroll callback, where
                    // RecyclerView can reject adapter notifications; realBinding is null once the
                    // view is gone.
                    realBinding?.recyclerView?.post {
                        listAdapter?.showItemLoading()
                        viewModel.loadMore()
                    }
                }
            }
        })
        binding.recyclerView.addOnItemTouchListener(
            RecyclerGestureListener(requireContext(), object : RecyclerGestureListener.GestureCallback {
                override fun onGesture() {
                    viewModel.scrollNextCategory()
                }
            })
        )
        // With no arguments, an empty bundle yields the defaults.
        val arguments = arguments ?: bundleOf()
        val showBanner = arguments.getBoolean(EXTRA_SHOW_BANNER, false)
        val isLastCategory = arguments.getBoolean(EXTRA_IS_LAST, false)
        val requestKey = arguments.getString("key_request_key", "")
        pageTabName = arguments.getString("key_name", "")
        // Called last, after the adapter and listeners exist, so the observers already have
        // somewhere to render the results.
        viewModel.attach(requestKey, showBanner, isLastCategory)
    }

    private fun isCurrentTabFragment(): Boolean {
        // True when the parent HomeInsFragment's current tab is any HighlightListFragment, not
        // only this one; false under any other parent.
        return (parentFragment as? HomeInsFragment)?.currentTabFragment is HighlightListFragment
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        // Reports the show event only when both the visibility and the parent's tab check pass.
        if (isCurrentTabFragment() && isVisibleToUser) {
            InsTrackReporter.trackHighlightShow()
        }
    }

    override fun initObservers() {
        super.initObservers()
        binding.pageStatus.setRetryListener {
            viewModel.retry()
        }
        viewModel.initialLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.recyclerView.visibility = if (isLoading) View.GONE else View.VISIBLE
            binding.pageStatus.setLoadingVisible(isLoading)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.pageStatus.setErrorVisible(it)
        }
        viewModel.items.observe(viewLifecycleOwner) { items ->
            setViewList(items)
        }
        viewModel.moreItems.observe(viewLifecycleOwner) { moreItems ->
            if (moreItems.isNotEmpty()) {
                listAdapter?.appendItems(moreItems)
            } else {
                listAdapter?.hideItemLoading()
            }
        }
        viewModel.changeSelectNextTab.observe(viewLifecycleOwner) {
            listAdapter?.showItemLoading()
            // The footer stays visible for 300 ms before the activity-level view model is asked to
            // switch tabs and isChangeNextTab is cleared.
            binding.root.postDelayed({
                listAdapter?.hideItemLoading()
                shareViewModel.changeSelectNextTab()
                viewModel.isChangeNextTab = false
            }, 300L)
        }
    }

    private fun setViewList(items: List<Item>) {
        listAdapter?.setData(items)
    }

    private fun startHighlightDetails(item: HighlightItem) {
        // Tracked before launch; the details page name is "highlight_page_" followed by the tab
        // name, for example "highlight_page_News".
        InsTrackReporter.trackHighlightRsClick(item)
        //点击详情页
        launchActivityWithFragment(
            HighlightDetailsActivity.createIntent(
                requireActivity(),
                item,
                TrackSpec().also { it.pageName = "highlight_page_" + pageTabName }
            )
        )
    }

}
