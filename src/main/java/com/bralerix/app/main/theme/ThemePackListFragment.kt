/*
 * Shows one category of theme packs in a grid, reading the category, name, position and resource
 * type from its arguments and handing them to ThemePackListViewModel. LiveData from the view model
 * drives the adapter: items replaces the list, moreItems appends pages, and initialLoading and
 * error switch between the grid and the status page. Ad rows form a loop in which the adapter
 * reports an empty slot, enqueueAdRequest queues it, loadingFeedAd triggers loadAd, and
 * feedAdLoaded writes the ad back through updateFeedAd. Scrolling near the end shows the footer
 * and calls loadMore.
 */
package com.bralerix.app.main.theme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tracking.PageNames
import app.theme.event.FeedNativeEvent
import app.theme.event.PreviewBannerNativeEvent
import app.theme.event.PreviewEnterEvent
import app.theme.event.PreviewExitEvent
import base.BindingFragment
import callback2.IntCallback
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.synovik.inputmethod.databinding.FragmentThemePackListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ThemePackListFragment : BindingFragment<FragmentThemePackListBinding>() {

    companion object {
        private const val KEY_CATEGORY = "category"
        private const val KEY_NAME = "category_name"
        /**
         * The position and resType entries use literal keys, which initObservers reads back with
         * the same strings.
         */
        fun newInstance(category: String, name: String, position: Int, resType: String?): ThemePackListFragment {
            return ThemePackListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_CATEGORY, category)
                    putString(KEY_NAME, name)
                    putString("res_type", resType)
                    putInt("position", position)
                }
            }
        }
    }

    private val viewModel by viewModels<ThemePackListViewModel>()
    private var categoryName: String? = null

    /**
     * Rows other than packs, such as ads and the footer, are ignored. The source page name is
     * built from the category name that initObservers reads.
     */
    private val onItemClick: (item: Item) -> Unit = { item ->
        if (item is ThemePackItem) {
            val sourceName = PageNames.themePage(categoryName)
            ThemePackPreviewActivity.start(requireActivity(), item, sourceName, false, viewModel.resType)
        }
    }

    private val listAdapter = ThemePackListAdapter(onItemClick)

    private fun setupScrollListener() {
        // Without a GridLayoutManager on the RecyclerView, neither the paging listener nor the
        // span lookup is installed.
        val gridLayoutManager = binding.recyclerView.layoutManager as? GridLayoutManager ?: return
        // 滑到底部时继续加载
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastPosition = gridLayoutManager.findLastVisibleItemPosition()
                val totalCount = gridLayoutManager.itemCount
                val childCount = gridLayoutManager.childCount
                // For example, 6 children with the last visible at 14 and 20 items give 20 ≥ 20,
                // so loading fires. It fires again on every scroll event while this still holds.
                if (childCount + lastPosition >= totalCount) {
                    // Posting moves the adapter change out of the scroll callback, where
                    // RecyclerView rejects item updates. A null realBinding skips the work once
                    // the view is gone.
                    realBinding?.recyclerView?.post {
                        listAdapter.showItemLoading()
                        viewModel.loadMore()
                    }
                }
            }
        })
        // 处理 item 的 span
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when(listAdapter.getItemViewType(position)) {
                    // Ad and footer rows take the full width, for example all 3 cells when
                    // spanCount is 3, while each pack takes one cell.
                    R.layout.item_theme_pack_ad, R.layout.loading_font_item -> gridLayoutManager.spanCount
                    else -> 1
                }
            }

        }
    }

    override fun initObservers() {
        super.initObservers()
        var category = ""
        var position = -1
        var resType = ""
        // Missing arguments leave an empty category, a position of -1 and an empty resType.
        arguments?.let {
            category = it.getString(KEY_CATEGORY) ?: ""
            categoryName = it.getString(KEY_NAME) ?: ""
            position = it.getInt("position", -1)
            resType = it.getString("res_type", null) ?: ""
        }
        viewModel.resType = resType
        if (category.isNotEmpty()) {
            // 有分类时加载该分类的数据
            viewModel.attach(category, position)
        }
        // The update is dropped unless this adapter is already set on the RecyclerView, which
        // initViews does.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            val gridAdapter = binding.recyclerView.adapter as? ThemePackListAdapter ?: return@observe
            gridAdapter.submitList(items)
        }
        viewModel.moreItems.observe(viewLifecycleOwner) { moreItems ->
            listAdapter.appendItems(moreItems)
        }
        // While the first load runs, the grid is hidden and the status page shows progress.
        viewModel.initialLoading.observe(viewLifecycleOwner) {
            binding.recyclerView.visibility = if (it) View.GONE else View.VISIBLE
            binding.statusPage.setLoadingVisible(it)
        }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            binding.statusPage.setErrorVisible(error)
        }
        // A null position is skipped; otherwise the activity is passed so the view model can load
        // that slot's ad.
        viewModel.loadingFeedAd.observe(viewLifecycleOwner) { position ->
            position ?: return@observe
            viewModel.loadAd(requireActivity(), position)
        }
        viewModel.feedAdLoaded.observe(viewLifecycleOwner) { pair ->
            listAdapter.updateFeedAd(pair.first, pair.second)
        }
        binding.statusPage.setRetryListener {
            viewModel.retry()
        }
        setupScrollListener()
    }

    override fun initViews() {
        listAdapter.onAdListener = object : IntCallback {
            override fun onResult(result: Int) {
                // 这里收到广告的请求然后分开加载
                viewModel.enqueueAdRequest(result)
            }
        }
        binding.recyclerView.adapter = listAdapter
    }

    override fun onResume() {
        super.onResume()
        // For subscribed users every ad row is emptied on each resume, and the four ad events
        // below are preloaded either way.
        if (Subscribe2.isSubscribed()) {
            listAdapter.hideAllAds()
        }
        val context = requireActivity()
        FeedNativeEvent.loadAd(context)
        PreviewBannerNativeEvent.loadAd(context)
        PreviewEnterEvent.loadAd(context)
        PreviewExitEvent.loadAd(context)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentThemePackListBinding {
        return FragmentThemePackListBinding.inflate(inflater, container, false)
    }

}
