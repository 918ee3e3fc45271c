/*
 * Shows a three-column grid of avatar items for one request key and keeps the chosen avatar in a
 * view model shared with the activity. initViews reads the arguments, attaches the per-fragment
 * list model to the key, builds the grid and reports the page show. The first page of items goes
 * through setSelectItemForList, which flags the item to highlight before the list is submitted.
 * Later pages are appended and then re-marked from the shared selection. Clicks, and each return
 * to visibility, push the shared selection back into the adapter.
 */
package com.quaberia.diy.ins.fragment

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.quaberia.diy.ins.activity.ScrollIdleListener
import com.quaberia.diy.ins.adapter.DiyAvatarAdapter
import com.quaberia.diy.ins.data.DiyInsAvatarItem
import com.quaberia.diy.ins.viewmodel.DiyInsAvatarListViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsAvatarViewModel
import com.bralerix.app.data.model.common.Item
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.widget.WrapGridLayoutManager
import com.synovik.inputmethod.databinding.FragmentDiyAvatarListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import app.image.DeviceInfo
import app.util.getPageName
import app.util.getRequestKey
import app.util.getSubscribeSource
import app.util.putName
import app.util.putPageName
import app.util.putRequestKey

class DiyInsAvatarListFragment : BindingFragment<FragmentDiyAvatarListBinding>() {
    private var listAdapter: DiyAvatarAdapter? = null
    private val viewModel: DiyInsAvatarListViewModel by viewModels()
    private val sharedViewModel: DiyInsAvatarViewModel by activityViewModels()
    /**
     * Stays -1 when the argument is absent, so only a fragment created with position 0 can reach
     * the branch that falls back to selecting the first item.
     */
    private var position: Int = -1

    override fun initViews() {
        super.initViews()
        val requestKey = arguments.getRequestKey()
        val pageName = arguments.getPageName()
        arguments.getSubscribeSource()
        // Same key that newInstance writes, with the same -1 default.
        position = arguments?.getInt("position", -1) ?: -1
        viewModel.attach(requestKey)
        initRecyclerView()
        sharedViewModel.reportPageShow(pageName)
    }

    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        if (visible) {
            // Re-applies the shared selection, so a choice made while another page was showing is
            // reflected here when this page becomes visible again.
            refreshSelectItem()
        }
    }

    private fun initRecyclerView() {
        val context = requireActivity()
        listAdapter = DiyAvatarAdapter(context).apply {
            onItemClick = {
                if (it.key != sharedViewModel.selectItem.value?.key) {
                    sharedViewModel.updateSelectItem(it)
                    listAdapter?.setSelect(it)
                }
            }
        }
        val gridLayoutManager = WrapGridLayoutManager(context, SPAN_COUNT, RecyclerView.VERTICAL, false)
        binding.recyclerView.apply {
            layoutManager = gridLayoutManager
            setHasFixedSize(true)
            // Both margins are 4dp, so the first, last and middle rects end up equal, with 4dp on
            // every side.
            val smallHeightMargin = DeviceInfo.dpToPxInt(4)
            val smallWidthMargin = DeviceInfo.dpToPxInt(4)
            val middleFirstItemRect = Rect(
                smallWidthMargin, smallHeightMargin,
                smallHeightMargin, smallHeightMargin
            )
            val middleLastItemRect = Rect(
                smallHeightMargin, smallHeightMargin,
                smallWidthMargin, smallHeightMargin
            )
            val middleItemRect = Rect(
                smallHeightMargin, smallHeightMargin,
                smallHeightMargin, smallHeightMargin
            )
            MarginRectItemDecoration(
                middleFirstItemRect,
                middleLastItemRect,
                middleItemRect
            ).apply {
                addItemDecoration(this)
            }
            adapter = listAdapter
            // The loading row fills all SPAN_COUNT columns so it sits on its own line, while every
            // other view type takes one cell.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (listAdapter?.getItemViewType(position)) {
                        R.layout.loading_ins_more -> SPAN_COUNT
                        else -> 1
                    }
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        (activity as? ScrollIdleListener)?.onScrollIdle()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val totalItemCount = gridLayoutManager.itemCount
                    val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition()
                    // Adds the visible child count to the last visible position. For example, with
                    // 30 items, the last visible at 20 and 9 children, 29 >= 27 triggers loading.
                    val isBottomReached =
                        lastVisibleItem + gridLayoutManager.childCount >= totalItemCount - 3
                    if (isBottomReached && viewModel.canLoadMore()) {
                        // Posting runs the adapter change after the current scroll callback
                        // returns, instead of altering the adapter while the RecyclerView is
                        // scrolling.
                        realBinding?.recyclerView?.post {
                            listAdapter?.showItemLoading()
                            viewModel.loadMore()
                        }
                    }
                }
            })
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.initialLoading.observe(viewLifecycleOwner) {
            binding.statusView.setLoadingVisible(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.statusView.setErrorVisible(it)
        }
        viewModel.items.observe(this, Observer {
            setAvatarList(it)
        })
        viewModel.moreItems.observe(this, Observer {
            listAdapter?.appendItems(it)
            // Appended pages skip setSelectItemForList, so the highlight is restored through the
            // adapter from the shared selection instead.
            refreshSelectItem()
        })
    }

    private fun setAvatarList(items: List<Item>) {
        // Flags are set on the item objects before submitList, so the adapter already has them
        // when it binds the new list.
        setSelectItemForList(items)
        listAdapter?.submitList(items)
    }

    private fun refreshSelectItem() {
        val item = sharedViewModel.selectItem.value
        // A missing selection leaves the adapter's highlight unchanged.
        if (item == null) {
            Log.w(TAG, "refreshSelectItem: item is null")
            return
        }
        listAdapter?.setSelect(item)
    }

    private fun setSelectItemForList(items: List<Item>) {
        val initItem = sharedViewModel.initSelectItem
        val selectItem = sharedViewModel.selectItem.value
        if (DebugConfig.isDebug) {
            val position = position
            Log.i(
                TAG,
                "setSelectItemForList: initItem: $initItem, position: $position, selectItem: $selectItem"
            )
        }
        // A pending initItem wins. Otherwise, a page at any position but 0 only restores the
        // current selection. Page 0 restores the selection, or with none picks the first item. For
        // example, on page 0 with nothing chosen and a first avatar with key A, A is flagged and
        // becomes the shared selection.
        if (initItem != null || position != 0) {
            if (initItem != null) {
                items.find {
                    it is DiyInsAvatarItem && it.key == initItem.key
                }?.also {
                    if (it is DiyInsAvatarItem) {
                        it.isSelect = true
                        // Cleared only once a match is found. If the key is not in this list,
                        // initSelectItem stays pending for the next list.
                        sharedViewModel.initSelectItem = null
                    }
                }
            } else {
                setCurrentTargetItem(items, selectItem)
            }
        } else {
            if (selectItem != null) {
                setCurrentTargetItem(items, selectItem)
            } else {
                val firstItem = items.firstOrNull()
                // When the first element is some other Item type, nothing is selected and the
                // shared selection stays null.
                val first = if (firstItem is DiyInsAvatarItem) {
                    firstItem
                } else {
                    null
                }
                if (first != null) {
                    first.isSelect = true
                    sharedViewModel.updateSelectItem(first)
                }
            }
        }
    }

    /**
     * Does nothing when selectItem is null or its key is not in the list. A match is flagged and
     * any pending initSelectItem is dropped.
     */
    private fun setCurrentTargetItem(
        items: List<Item>, selectItem: DiyInsAvatarItem?
    ) {
        if (selectItem != null) {
            items.find {
                it is DiyInsAvatarItem && it.key == selectItem.key
            }?.also {
                if (it is DiyInsAvatarItem) {
                    it.isSelect = true
                    sharedViewModel.initSelectItem = null
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiyAvatarListBinding {
        // The parent is passed only for layout params; attachToParent is false because the
        // fragment manager adds the view itself.
        return FragmentDiyAvatarListBinding.inflate(inflater, container, false)
    }

    companion object {
        private const val TAG = "DiyInsAvatarFragment"
        /**
         * Used both for the grid column count and as the span of the loading row, so the two stay
         * in step.
         */
        private const val SPAN_COUNT = 3
        /**
         * Packs the key, name, page name and position into the arguments that initViews reads
         * back. The name is stored but not read in this class.
         */
        fun newInstance(
            key: String,
            name: String,
            pageName: String,
            position: Int
        ): DiyInsAvatarListFragment {
            val args = Bundle()
            args.putRequestKey(key)
            args.putName(name)
            args.putPageName(pageName)
            args.putInt("position", position)
            val fragment = DiyInsAvatarListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
