/*
 * Shows a short preview row of highlight icons that ends in one indicator cell. setData caps the
 * incoming list at seven items, appends a HighlightSelectItem and replaces the whole content.
 * getItemViewType gives that item the indicator layout and every other item the icon layout, whose
 * holder loads a URL with Glide. Taps on any cell, the indicator included, go to onItemClick with
 * that cell's item.
 */
package com.bralerix.app.ui.ins.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.ui.ins.details.select.HighlightSelectItem
import com.synovik.inputmethod.databinding.ItemHighlightChildIndicatorBinding
import com.synovik.inputmethod.databinding.ItemHighlightChildViewBinding

class HighlightChildListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * This caps the preview items; with the indicator added, the row has at most eight cells.
         */
        private const val MAX_ITEM_COUNT = 7

        private const val VIEW_TYPE_NORMAL = 1
        private const val VIEW_TYPE_INDICATOR = 2
    }

    private val items = mutableListOf<Item>()

    var onItemClick: ((Item) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is HighlightSelectItem) {
            VIEW_TYPE_INDICATOR
        } else {
            VIEW_TYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        if (holder is HighlightChildViewHolder) {
            if (data is HighlightIconItem) {
                holder.bind(data.url)
            }
        }
        // The listener is set again on every bind, so a recycled view reports the item now at its
        // position.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_INDICATOR) {
            return IndicatorChildViewHolder(
                ItemHighlightChildIndicatorBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }
        return HighlightChildViewHolder(ItemHighlightChildViewBinding.inflate(layoutInflater, parent, false))
    }

    fun setData(list: List<Item>) {
        // An empty list returns early and keeps the current items, so the old row stays on screen.
        if (list.isNullOrEmpty()) return
        // For example, ten items become the first seven plus the indicator, eight cells in all;
        // subList is a view of the caller's list, so it is copied before use.
        val subList = if (list.size > MAX_ITEM_COUNT) {
            list.subList(0, MAX_ITEM_COUNT)
        } else {
            list
        }
        val copyList = subList.toMutableList()
        // The indicator item always follows the capped preview items
        copyList.add(HighlightSelectItem())
        items.clear()
        items.addAll(copyList)
        // Reports the whole data set changed.
        notifyDataSetChanged()
    }

    inner class IndicatorChildViewHolder(binding: ItemHighlightChildIndicatorBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class HighlightChildViewHolder(
        private val binding: ItemHighlightChildViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(icon: String?) {
            // With a null URL nothing is loaded, and the view keeps its previous image.
            if (icon == null) return
            Glide.with(binding.circleImage)
                .load(icon)
                .into(binding.circleImage)
        }
    }
}
