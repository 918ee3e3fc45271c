/*
 * Shows one widget category as a paged three-column grid. newInstance stores the request key and
 * category name in the arguments. initViews reads them back and builds the adapter and layout
 * manager. initObservers connects WidgetListViewModel's LiveData to the adapter and the status
 * view, then starts the first load with the request key. It relies on requestKey and listAdapter
 * already being set by initViews. A tap opens WidgetContentActivity and reports a click, and
 * scrolling near the end asks the view model for more items.
 */
package com.bralerix.app.ui.widget.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import callback2.Callback
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.widget.detail.WidgetContentActivity
import app.tracking.TrackReporter
import app.util.ActivityLauncher
import com.bralerix.widget.WrapGridLayoutManager
import com.synovik.inputmethod.databinding.FragmentListWidgetBinding

class WidgetListFragment : BindingFragment<FragmentListWidgetBinding>() {

    companion object {

        private const val TAG = "WidgetListFragment"

        /**
         * Null arguments are stored as empty strings, so initViews always reads non-null values.
         */
        fun newInstance(requestKey: String?, keyName: String?): WidgetListFragment {
            val bundle = Bundle().apply {
                putString("request_key", requestKey ?: "")
                putString("key_name", keyName ?: "")
            }
            return WidgetListFragment()
                .apply {
                    arguments = bundle
                }
        }

        const val SPAN_COUNT = 3
    }

    private var listAdapter: WidgetHomeListAdapter? = null

    internal val viewModel by viewModels<WidgetListViewModel>()

    private var requestKey: String = ""
    private var categoryName: String = ""

    private fun initRecyclerView() {
        val context = requireContext()
        listAdapter = WidgetHomeListAdapter(context).apply {
            // A new spec is built for each tap, with the page name taken from categoryName and an
            // empty title when the item has none. The same spec goes to the detail screen and to
            // the click report.
            onItemClickListener = Callback<ThemePackItem> { t ->
                val spec = TrackSpec().apply {
                    pageName = "widget_page_$categoryName"
                    title = t.title?:""
                }
                val intent = WidgetContentActivity.newIntent(requireContext(), t, spec)
                ActivityLauncher.start(this@WidgetListFragment, intent)
                TrackReporter.report("widget_page", "rs_click", spec)
            }
        }

        val layoutManager =
            WrapGridLayoutManager(context, SPAN_COUNT)
        // Until the adapter exists, every position takes the full width of SPAN_COUNT.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return listAdapter?.getItemSpanSize(position, SPAN_COUNT) ?: SPAN_COUNT
            }
        }

        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            adapter = listAdapter
        }

        val scrollListener: RecyclerView.OnScrollListener =
            object : RecyclerView.OnScrollListener() {

                //dy 大于0表示正在向下滚动
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Despite its name, this is the total item count the layout manager knows, not
                    // the number of items on screen.
                    val visibleItemCount: Int = layoutManager.itemCount
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    val rearNum = 3
                    // Example: with 30 items and position 27 last visible, 30 - 27 = 3 ≤ 3, so a
                    // downward scroll triggers loadMore. This check runs on every scroll event
                    // that passes the test.
                    val isLoadRear = visibleItemCount - lastVisibleItemPosition <= rearNum
                    if (dy > 0 && isLoadRear) {
                        // Posting runs loadMore outside the scroll callback. realBinding being
                        // null after the view is destroyed skips the request.
                        realBinding?.recyclerView?.post {
                            viewModel.loadMore()
                        }
                    }
                }
            }
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.items.observe(viewLifecycleOwner) {
            listAdapter?.submitList(it)
        }

        viewModel.initialLoading.observe(viewLifecycleOwner) {
            // While the first page loads, the list is hidden and the status view shows its loading
            // state.
            binding.recyclerView.isGone = it
            binding.viewStatus.setLoadingVisible(it)
        }

        viewModel.error.observe(viewLifecycleOwner) {
            binding.viewStatus.setErrorVisible(it)
        }

        binding.viewStatus.setRetryListener {
            viewModel.retry()
        }

        // Runs after all observers and the retry listener are registered.
        viewModel.initKeyAndLoadInitial(requestKey)
    }

    override fun initViews() {
        super.initViews()
        // Without arguments, both fields keep their empty defaults.
        arguments?.also {
            requestKey = it.getString("request_key", "")
            categoryName = it.getString("key_name", "")
        }
        initRecyclerView()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentListWidgetBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return FragmentListWidgetBinding.inflate(inflater, container, false)
    }
}
