/*
 * Backs a paged feed list in which content rows are followed by at most one trailing loading row.
 * Callers seed the list with setBritenixList, then add each page with appendItems, which drops the
 * old loading row and appends a new hidden one. showItemLoading later makes that row visible.
 * refreshViewItems copies unlocked state across by key, and bound rows show either the get button
 * or the copy button from that flag, passing clicks to the two listeners.
 */
package com.bralerix.app.main.britenix.single

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback2.Callback
import com.bralerix.app.common.ProgressLoadingViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.synovik.inputmethod.databinding.ItemBritenixSingleItemFeedBinding

class TalleTorSingleListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds both content rows and loading rows; position-based lookups index this list directly.
     */
    private val items = mutableListOf<Item>()
    var onItemClickListener: Callback<BritenixViewItem>? = null
    var onCopyListener: ((BritenixViewItem) -> Unit)? = null

    /**
     * An index past the end yields null from getOrNull, so it is reported as an ordinary item row
     * rather than throwing.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items.getOrNull(position) is LoadingViewItem) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_LOADING -> {
                ProgressLoadingViewHolder.create(parent)
            }

            else -> {
                ItemViewHolder(
                    ItemBritenixSingleItemFeedBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun appendItems(list: List<Item>) {
        // Drop the trailing loading item before appending the next page
        if (items.removeAll { item -> item is LoadingViewItem }) {
            // After removal, items.size is the index the single trailing loading row had. For
            // example, 10 content rows plus loading gives size 11, and the removal is notified at
            // index 10.
            notifyItemRangeRemoved(items.size, 1)
        }
        val oldSize = items.size
        // An empty page leaves no loading row behind, so the list then ends on content.
        if (list.isEmpty()) {
            return
        }
        items.addAll(list)
        items.add(LoadingViewItem(hasShow = false))
        // Counts the page plus its new loading row. Appending 5 rows to 10 inserts 6 rows starting
        // at index 10.
        notifyItemRangeInserted(oldSize, list.size + 1)
    }

    /**
     * 把最后一项重新置为显示loading
     */
    fun showItemLoading() {
        val item = items.lastOrNull()
        // Acts only on a trailing loading row that is still hidden, so repeated calls notify at
        // most once.
        if (item !is LoadingViewItem || item.hasShow) {
            return
        }
        item.hasShow = true
        notifyItemChanged(items.lastIndex)
    }

    fun refreshViewItems(oldItems: List<BritenixViewItem>) {
        val updateIndexes = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item is BritenixViewItem) {
                // Takes the first entry with an equal key, and every matched row is notified even
                // if its unlocked value did not change.
                val oldItem = oldItems.firstOrNull { it.key == item.key }
                oldItem?.let {
                    item.unlocked = it.unlocked
                    updateIndexes.add(index)
                }
            }
        }
        updateIndexes.forEach {
            if (it != RecyclerView.NO_POSITION) {
                notifyItemChanged(it)
            }
        }
    }

    /**
     * Adds no loading row; one exists only if the given list already contains it.
     */
    fun setBritenixList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Loading rows are skipped, so the result holds content rows only, in list order.
     */
    fun getViewItems(): List<BritenixViewItem> {
        return arrayListOf<BritenixViewItem>().also { list ->
            items.forEach { item ->
                if (item is BritenixViewItem) {
                    list.add(item)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // If the holder and item kinds disagree, the holder is left unbound.
        when (holder) {
            is ItemViewHolder -> {
                if (item is BritenixViewItem) {
                    holder.bind(item)
                }
            }

            is ProgressLoadingViewHolder -> {
                if (item is LoadingViewItem) {
                    holder.bind(item.hasShow)
                }
            }
        }
    }

    inner class ItemViewHolder(val binding: ItemBritenixSingleItemFeedBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BritenixViewItem) {

            val content = item.content?.firstOrNull()?.content ?: ""
            binding.tvPreview.text = content
            binding.tvTitle.text = item.title ?: ""
            // The two buttons are mutually exclusive, driven by the same unlocked flag.
            binding.btnGet.visibility = if (item.unlocked) View.GONE else View.VISIBLE
            binding.btnCopy.visibility = if (item.unlocked) View.VISIBLE else View.GONE

            // Listeners are reassigned on every bind, so a recycled holder reports the item it
            // currently shows.
            binding.rlContent.setOnClickListener {
                onItemClickListener?.onResult(item)
            }
            binding.btnCopy.setOnClickListener {
                onCopyListener?.invoke(item)
            }
        }
    }

    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_LOADING = 1
    }
}
