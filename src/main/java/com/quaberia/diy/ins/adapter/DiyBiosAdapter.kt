/*
 * Shows bio rows in a RecyclerView, with a loading footer (LoadingViewItem) always kept as the
 * last item once a non-empty list has arrived. submitList replaces everything and adds a hidden
 * footer. appendItems removes the old footer, adds the new page and then a fresh hidden footer.
 * showItemLoading and hideItemLoading flip the footer's hasShow flag and rebind only that row.
 * setSelect clears every selected bio and marks the ones whose content.key matches, while row
 * clicks go to onItemClick.
 */
package com.quaberia.diy.ins.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.ins.adapter.viewholder.DiyInsLoadMoreViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.ui.ins.bio.BioListItem
import com.synovik.inputmethod.databinding.ItemDiyBiosBinding
import com.synovik.inputmethod.databinding.LoadingInsMoreBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyBiosAdapter constructor(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Backing list for every row. Its last element is the LoadingViewItem footer after any
     * non-empty submitList or appendItems.
     */
    private val items: MutableList<Item> = mutableListOf()
    var onItemClick: ((BioListItem) -> Unit)? = null

    /**
     * The view type is the layout resource id, so onCreateViewHolder can switch on the same ids.
     * Unknown item kinds and out-of-range positions fall back to space_item.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items.getOrNull(position)) {
            is LoadingViewItem -> R.layout.loading_ins_more
            is BioListItem -> R.layout.item_diy_bios
            else -> R.layout.space_item
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_diy_bios -> {
                createSelectViewHolder(inflater, parent)
            }

            R.layout.loading_ins_more -> createLoadingViewHolder(inflater, parent)
            else -> {
                // Any view type other than the bio and footer layouts gets an empty spacer holder.
                SpaceViewHolder.inflate(inflater, parent)
            }
        }
    }

    private fun createLoadingViewHolder(
        inflater: LayoutInflater, group: ViewGroup
    ): DiyInsLoadMoreViewHolder {
        val loadingBinding = LoadingInsMoreBinding.inflate(inflater, group, false)
        return DiyInsLoadMoreViewHolder(loadingBinding)
    }

    private fun createSelectViewHolder(
        inflater: LayoutInflater, group: ViewGroup
    ): SelectViewHolder {
        val selectBinding = ItemDiyBiosBinding.inflate(inflater, group, false)
        return SelectViewHolder(selectBinding)
    }

    /**
     * getOrNull guards against a stale position. A holder and item that do not pair up, such as a
     * spacer, bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (holder is SelectViewHolder && item is BioListItem) {
            holder.bind(item)
            // The listener is replaced on every bind so that a recycled holder reports the item
            // now at this position, not its earlier one.
            holder.itemView.setOnClickListener {
                onItemClick?.invoke(item)
            }
            return
        }

        if (holder is DiyInsLoadMoreViewHolder && item is LoadingViewItem) {
            holder.bind(item)
        }
    }

    /**
     * An empty page is treated as the end of the data: the footer spinner is hidden and no rows
     * change.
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

        // For example, with 10 bios plus the footer, removal leaves 10 and notifies index 10. Five
        // new bios plus a new footer are then inserted from index 10 as a range of 6.
        val insertStartIndex = items.size
        items.addAll(list)
        items.add(LoadingViewItem(hasShow = false))
        notifyItemRangeInserted(insertStartIndex, list.size + 1)
    }


    /**
     * This acts only when the last row is a footer that is still hidden, so repeated calls do not
     * rebind it again.
     */
    fun showItemLoading() {
        val lastItem = items.lastOrNull() ?: return
        if (lastItem is LoadingViewItem && !lastItem.hasShow) {
            lastItem.hasShow = true
            notifyItemChanged(items.lastIndex)
        }
    }

    /**
     * This is the mirror of showItemLoading and does nothing unless the footer is currently shown.
     */
    private fun hideItemLoading() {
        val lastItem = items.lastOrNull() ?: return
        if (lastItem is LoadingViewItem && lastItem.hasShow) {
            lastItem.hasShow = false
            notifyItemChanged(items.lastIndex)
        }
    }

    /**
     * An empty list is ignored, so the previous rows stay on screen. Otherwise the whole list is
     * reset.
     */
    fun submitList(list: List<Item>) {
        if (list.isEmpty()) return
        items.clear()
        items += list
        items.add(LoadingViewItem(hasShow = false))
        notifyDataSetChanged()
    }

    /**
     * Returns null when no BioListItem is selected.
     */
    fun getSelectItem() = items.firstOrNull { it is BioListItem && it.isSelected } as? BioListItem

    /**
     * Matching uses content.key rather than identity, so a copy of a bio still selects its row.
     * Every row with that key becomes selected.
     */
    fun setSelect(selectItem: BioListItem) {
        if (items.isEmpty()) return
        val oldSelectedIndexList = mutableListOf<Int>()
        val newSelectedIndexList = mutableListOf<Int>()

        // A row that was already selected and matches again lands in both index lists, so it is
        // cleared and set again, ending up selected.
        items.forEachIndexed { index, item ->
            if (item is BioListItem) {
                if (item.isSelected) {
                    oldSelectedIndexList.add(index)
                    item.isSelected = false
                }
                if (selectItem.content.key == item.content.key) {
                    newSelectedIndexList.add(index)
                    item.isSelected = true
                }
            }
        }

        // Only rows whose state may have changed are rebound, instead of the whole list.
        oldSelectedIndexList.filter { it >= 0 }.forEach { notifyItemChanged(it) }
        newSelectedIndexList.filter { it >= 0 }.forEach { notifyItemChanged(it) }
    }

    inner class SelectViewHolder constructor(private val binding: ItemDiyBiosBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BioListItem) {
            // Null text shows as blank. The selection flag drives both the text's selected state
            // and the check icon.
            binding.tvContent.text = item.content.content ?: ""
            binding.tvContent.isSelected = item.isSelected
            binding.ivSelect.isVisible = item.isSelected
        }
    }
}
