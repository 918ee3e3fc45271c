/*
 * Shows a vertical list of icon packs loaded by IconRecommendViewModel. initObservers starts the
 * first load, wires retry, loading and error into pageStatus, feeds full lists and appended pages
 * into the adapter, and styles the title. The "click" argument gates two things: taps that open
 * IconsDetailActivity and report a click, and the scroll listener that asks the view model for
 * more pages. initObservers reads enableClick and listAdapter, which initViews sets, so it depends
 * on initViews having run first.
 */
package com.bralerix.app.ui.icon.recommend

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import app.util.getPageName
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.FragmentIconRecommendListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import report.TrackManager
import app.tracking.TrackReporter

class IconRecommendListFragment : BindingFragment<FragmentIconRecommendListBinding>() {
    private val viewModel by viewModels<IconRecommendViewModel>()
    /**
     * Null until initViews runs. Updates that arrive before then are dropped by the safe calls.
     */
    private var listAdapter: IconRecommendListAdapter? = null
    /**
     * Read from the "click" argument. It turns on both tap handling and paging.
     */
    private var enableClick = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIconRecommendListBinding {
        return FragmentIconRecommendListBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        super.initObservers()
        // Runs on each observer setup. The view model from viewModels() outlives view recreation.
        viewModel.loadInitial()
        binding.pageStatus.setRetryListener(viewModel::retry)
        viewModel.initialLoading.function { binding.pageStatus.setLoadingVisible(it) }
        viewModel.error.function { binding.pageStatus.setErrorVisible(it) }
        // Observed before items: a recreated view gets the last page again first, and then every
        // page loaded so far from items, which takes its place.
        viewModel.moreItems.function { listAdapter?.appendItems(it) }
        viewModel.items.function { listAdapter?.submitList(it) }
        viewModel.title.function { title ->
            binding.tvGroupName.text = title
            TextViewCompat.setTextAppearance(binding.tvGroupName, R.style.SmallTitle)
            binding.tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_heart_pink, 0, 0, 0)
        }
        // Without clicks enabled, no scroll listener is attached, so the list never asks for more
        // pages.
        if (enableClick) {
            setupScrollListener()
        }
    }

    /**
     * Bound to viewLifecycleOwner, so observers go away with the view and are added fresh when it
     * is recreated.
     */
    private fun <T> LiveData<T>.function(function: (T) -> Unit) {
        observe(viewLifecycleOwner, function)
    }

    private fun initParams() {
        // Missing arguments or a missing key give false.
        enableClick = arguments?.getBoolean("click", false) ?: false
    }

    private fun reportClick(item: ThemePackItem) {
        val spec = TrackSpec()
        spec.putExtra("open_type", TrackReporter.getOpenType())
        // A null title or key is sent as an empty string.
        spec.title = item.title ?: ""
        spec.pageName = arguments.getPageName()
        spec.key = item.key ?: ""
        TrackManager.reportClick(spec)
    }

    private fun setupScrollListener() {
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: 6 attached children with last visible position 14 gives 20, which meets
                // an itemCount of 20. The sum reaches the count before the last row shows, so the
                // load starts early. It fires on every scroll event in that zone, in either
                // direction.
                val total = layoutManager.childCount + layoutManager.findLastVisibleItemPosition()
                if (total >= layoutManager.itemCount) {
                    // Posted so the adapter change runs after the scroll pass, since RecyclerView
                    // rejects notify calls while it is scrolling or laying out. It is skipped if
                    // realBinding is null by then.
                    realBinding?.recyclerView?.post {
                        listAdapter?.showItemLoading()
                        viewModel.loadMore()
                    }
                }
            }
        })
    }

    override fun initViews() {
        super.initViews()
        initParams()
        val activity = requireActivity()
        // Every row gets this listener, but taps do nothing unless enableClick is set.
        listAdapter = IconRecommendListAdapter(activity) { item ->
            if (enableClick) {
                activity.startActivity(IconsDetailActivity.createIntent(activity, item, null))
                reportClick(item)
            }
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            // Tells RecyclerView that adapter changes do not change its own size.
            setHasFixedSize(true)
            val spaceSize = resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
            val horizontalSpaceSize = resources.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size)
            // Rect is (left, top, right, bottom). Example with spaceSize 8 px: the first-item rect
            // has 16 on top and 8 below, the last-item rect has 8 on top and 16 below, and the
            // default has 8 on both.
            val firstItemRect = Rect(horizontalSpaceSize, spaceSize * 2, horizontalSpaceSize, spaceSize)
            val lastItemRect = Rect(horizontalSpaceSize, spaceSize, horizontalSpaceSize, spaceSize * 2)
            val defaultItemRect = Rect(horizontalSpaceSize, spaceSize, horizontalSpaceSize, spaceSize)
            addItemDecoration(MarginRectItemDecoration(firstItemRect, lastItemRect, defaultItemRect))
            adapter = listAdapter
        }
    }
}
