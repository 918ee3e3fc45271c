/*
 * Shows highlight rows in a RecyclerView, with a LoadingViewItem footer kept last, using the same
 * submit, append, footer and selection flow as the bio list. Each highlight row holds its own
 * horizontal child list of icons, fed from highlightContent.hlConfigs through
 * DiyHighlightChildListAdapter. A click on the row or on any of its icons reports the whole
 * HighlightItem through onItemClick. setSelect clears every selected highlight, marks those whose
 * key matches and rebinds only the affected rows.
 */
package com.quaberia.diy.ins.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.DeviceInfo
import com.quaberia.diy.ins.adapter.viewholder.DiyInsLoadMoreViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.ItemDiyHighlightBinding
import com.synovik.inputmethod.databinding.LoadingInsMoreBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyHighlightAdapter constructor(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Backing list for every row. Its last element is the footer after any non-empty submitList or
     * appendItems.
     */
    private val items: MutableList<Item> = mutableListOf()
    var onItemClick: ((HighlightItem) -> Unit)? = null

    /**
     * Layout ids double as view types, so onCreateViewHolder switches on the same values. Unknown
     * items and out-of-range positions become spacer rows.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items.getOrNull(position)) {
            is LoadingViewItem -> R.layout.loading_ins_more
            is HighlightItem -> R.layout.item_diy_highlight
            else -> R.layout.space_item
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_diy_highlight -> createSelectViewHolder(inflater, parent)
            R.layout.loading_ins_more -> createLoadingViewHolder(inflater, parent)
            else -> SpaceViewHolder.inflate(inflater, parent)
        }
    }

    private fun createLoadingViewHolder(
        inflater: LayoutInflater, group: ViewGroup
    ): DiyInsLoadMoreViewHolder {
        val loadingBinding = LoadingInsMoreBinding.inflate(inflater, group, false)
        return DiyInsLoadMoreViewHolder(loadingBinding, 128)
    }

    private fun createSelectViewHolder(
        inflater: LayoutInflater, group: ViewGroup
    ): SelectViewHolder {
        val selectBinding = ItemDiyHighlightBinding.inflate(inflater, group, false)
        return SelectViewHolder(selectBinding)
    }

    /**
     * The current onItemClick is handed to the holder on each bind, so a callback assigned later
     * still reaches rebound rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (holder is SelectViewHolder && item is HighlightItem) {
            holder.bind(item, onItemClick)
            return
        }

        if (holder is DiyInsLoadMoreViewHolder && item is LoadingViewItem) {
            holder.bind(item)
        }
    }

    /**
     * An empty page hides the footer spinner and leaves all rows as they are.
     */
    fun appendItems(list: List<Item>) {
        if (list.isEmpty()) {
            hideItemLoading()
            return
        }

        // The loading footer was the last item, so its index is the size after removal
        if (items.removeAll { it is LoadingViewItem }) {
            notifyItemRangeRemoved(items.size, 1)
        }

        // For example, 6 highlights plus the footer shrink to 6 after removal, with index 6
        // notified as removed. Three new highlights plus a new footer are then inserted at index 6
        // as a range of 4.
        val insertStartIndex = items.size
        items.addAll(list)
        items.add(LoadingViewItem(hasShow = false))
        notifyItemRangeInserted(insertStartIndex, list.size + 1)
    }


    /**
     * This rebinds the footer only when it is last and still hidden.
     */
    fun showItemLoading() {
        val lastItem = items.lastOrNull() ?: return
        if (lastItem is LoadingViewItem && !lastItem.hasShow) {
            lastItem.hasShow = true
            notifyItemChanged(items.lastIndex)
        }
    }

    /**
     * This rebinds the footer only when it is last and currently shown.
     */
    private fun hideItemLoading() {
        val lastItem = items.lastOrNull() ?: return
        if (lastItem is LoadingViewItem && lastItem.hasShow) {
            lastItem.hasShow = false
            notifyItemChanged(items.lastIndex)
        }
    }

    /**
     * An empty list is ignored, keeping the old rows. Otherwise everything is replaced and
     * redrawn.
     */
    fun submitList(list: List<Item>) {
        if (list.isEmpty()) return
        items.clear()
        items += list
        items.add(LoadingViewItem(hasShow = false))
        notifyDataSetChanged()
    }

    /**
     * Returns null when no HighlightItem is selected.
     */
    fun getSelectItem() = items.firstOrNull { it is HighlightItem && it.isSelect } as? HighlightItem

    /**
     * Matching is by key, not identity, so every highlight sharing the given key ends up selected.
     * A row that was selected and matches again is notified twice but stays selected.
     */
    fun setSelect(selectItem: HighlightItem) {
        if (items.isEmpty()) return
        val oldSelectedIndexList = mutableListOf<Int>()
        val newSelectedIndexList = mutableListOf<Int>()

        items.forEachIndexed { index, item ->
            if (item is HighlightItem) {
                if (item.isSelect) {
                    oldSelectedIndexList.add(index)
                    item.isSelect = false
                }
                if (selectItem.key == item.key) {
                    newSelectedIndexList.add(index)
                    item.isSelect = true
                }
            }
        }

        // Only the rows cleared or newly marked are rebound.
        oldSelectedIndexList.filter { it >= 0 }.forEach { notifyItemChanged(it) }
        newSelectedIndexList.filter { it >= 0 }.forEach { notifyItemChanged(it) }
    }

     /**
      * Each row holder owns one child adapter, created with the holder and reused across binds, so
      * only the data changes when a row is recycled.
      */
     inner class SelectViewHolder constructor(private val binding: ItemDiyHighlightBinding) :
        RecyclerView.ViewHolder(binding.root) {

         private val listAdapter = DiyHighlightChildListAdapter()

         /**
          * The layout manager, decoration and adapter are set once per holder here rather than on
          * every bind.
          */
         init {
             binding.recyclerView.apply {
                 layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                 setHasFixedSize(true)
                 // The Rect arguments are left, top, right and bottom. The first icon gets 14dp (7
                 // × 2) on its left and 4dp on its right, the last icon the mirror of that, and
                 // every other icon 4dp on each side.
                 val padding7 = DeviceInfo.instance.dpToPxInt(7)
                 val padding4 = DeviceInfo.instance.dpToPxInt(4)
                 addItemDecoration(
                     MarginRectItemDecoration(
                         firstRect = Rect(
                             padding7 * 2,
                             0,
                             padding4,
                             0
                         ),
                         lastRect = Rect(
                             padding4,
                             0,
                             padding7 * 2,
                             0
                         ),
                         defaultRect = Rect(
                             padding4,
                             0,
                             padding4,
                             0
                         )
                     )
                 )
                 adapter = listAdapter
             }

         }

         fun bind(item: HighlightItem, onItemClick: ((HighlightItem) -> Unit)? = null) {
             // A missing highlightContent or hlConfigs becomes an empty list. setData ignores
             // empty lists, so the child list keeps what it held before; it is hidden then, so a
             // recycled row shows none of its earlier item's icons.
             val configs = item.highlightContent?.hlConfigs ?: emptyList()
             listAdapter.setData(configs)
             binding.recyclerView.isInvisible = configs.isEmpty()
             // Tapping any icon reports the parent highlight, not the icon, just as tapping the
             // row does. Both listeners are reset on each bind so they refer to the current item.
             listAdapter.onItemClick = { onItemClick?.invoke(item) }
             binding.root.setOnClickListener {
                 onItemClick?.invoke(item)
             }
             // The selection flag drives both the background's selected state and the check icon.
             binding.viewBg.isSelected = item.isSelect
             binding.ivSelect.isVisible = item.isSelect
        }
    }
}
