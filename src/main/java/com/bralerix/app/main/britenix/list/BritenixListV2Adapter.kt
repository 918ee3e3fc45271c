/*
 * Displays Britenix items in a ListAdapter whose DiffUtil callback matches entries by key and
 * treats any two loading items as the same row. View type 2 gets a loading footer holder, and
 * every other type gets a resource holder bound only when the item is a BritenixViewItem. The
 * category helpers give callers per-position section data: icon, title, first index of a category
 * and whether a position starts a new section. The item listener is handed to holders when they
 * are created.
 */
package com.bralerix.app.main.britenix.list

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.main.britenix.list.viewholder.BritenixResourceViewHolder

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class BritenixListV2Adapter : ListAdapter<BritenixItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {
    /**
     * Passed into each resource holder in onCreateViewHolder, so it must be set before holders are
     * created; holders that already exist keep the value they were given.
     */
    private var onItemListener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 2: loading footer
        if (viewType == 2) {
            return LoadingViewHolder.create(parent)
        }
        return BritenixResourceViewHolder.create(parent, onItemListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            // A resource holder is bound only when its item is a BritenixViewItem; loading holders
            // are never bound.
            if (holder is BritenixResourceViewHolder && it is BritenixViewItem) {
                holder.bindHolder(it, position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The value 3 appears only when getItem returns null for an out-of-range position.
        return getItem(position)?.viewType ?: 3
    }

    public override fun getItem(position: Int): BritenixItem? {
        // This range check lets every helper here pass any position; super would index the list
        // directly.
        if (position < 0 || position >= itemCount) {
            return null
        }
        return super.getItem(position)
    }


    fun setOnItemListener(listener: OnItemListener) {
        onItemListener = listener
    }

    fun getCategoryIcon(position: Int): Int {
        val item = getItem(position) ?: return 0
        if (item !is BritenixViewItem) {
            return 0
        }
        // Every BritenixViewItem gets the same icon; the item's category does not change it.
        return R.drawable.ic_heart_pink
    }

    fun getCategoryTitle(position: Int): String {
        val item = getItem(position) ?: return ""
        if (item !is BritenixViewItem) {
            return ""
        }
        return item.category ?: ""
    }

    /**
     * Linear scan over currentList, counting loading items too, so the index matches adapter
     * positions; it returns the first match, or -1 if none.
     */
    fun getFirstPositionByCategoryId(category: String): Int {
        var position = 0
        currentList.forEach { item ->
            if (item is BritenixViewItem) {
                if (item.category == category) {
                    return position
                }
            }
            position++
        }
        return -1
    }

    /**
     * Position 0 is always a first item, even a loading item. Elsewhere it is false whenever
     * either neighbour is not a BritenixViewItem.
     */
    fun isCategoryFistItem(position: Int): Boolean {
        if (position < 0 || position >= itemCount) {
            return false
        }
        if (position == 0) {
            return true
        }
        val current = getItem(position)
        val previous = getItem(position - 1)
        // Example: categories A, A, B at positions 0 to 2 give true at 0, false at 1 and true at
        // 2.
        return current is BritenixViewItem && previous is BritenixViewItem && current.category != previous.category
    }

    interface OnItemListener {
        fun onItemAction(action: Int, item: BritenixViewItem, position: Int)
    }

    companion object {
        const val ITEM_ACTION_DOWNLOAD = 1
        const val ITEM_ACTION_DELETE = 2
    }

    private class ItemDiffCallback : DiffUtil.ItemCallback<BritenixItem>() {
        override fun areItemsTheSame(oldItem: BritenixItem, newItem: BritenixItem): Boolean {
            // Any two loading items count as the same row.
            if (oldItem is BritenixLoadingViewItem) {
                return newItem is BritenixLoadingViewItem
            }
            if (oldItem is BritenixViewItem) {
                // View items match on key alone, so two items with null keys also count as the
                // same.
                return newItem is BritenixViewItem && newItem.key == oldItem.key
            }
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: BritenixItem, newItem: BritenixItem): Boolean {
            // Content changes are found with the item classes' own equals.
            return oldItem == newItem
        }
    }
}
