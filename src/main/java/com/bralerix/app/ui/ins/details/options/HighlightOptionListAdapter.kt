/*
 * Lists highlight options as circular Glide-loaded images and draws a stroke and a check mark on
 * selected ones. setData replaces the list. A click only forwards the item to onItemClick and
 * changes no state. Selection changes through onItemChanged, which matches items by url and
 * refreshes only those rows; selectItem builds on it.
 */
package com.bralerix.app.ui.ins.details.options

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.ItemHighlightOptionBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class HighlightOptionListAdapter(context: Context) :
    RecyclerView.Adapter<HighlightOptionListAdapter.OptionViewHolder>() {

    companion object

    private val inflater = LayoutInflater.from(context)
    private val items = arrayListOf<HighlightOptionItem>()

    var onItemClick: ((HighlightOptionItem) -> Unit)? = null

    private fun create(inflater: LayoutInflater, parent: ViewGroup): OptionViewHolder {
        return OptionViewHolder(ItemHighlightOptionBinding.inflate(inflater, parent, false))
    }

    /**
     * Returns the first item in list order whose selected flag is false, or null when the list is
     * empty or every item is selected.
     */
    fun findNextSelectItem(): HighlightOptionItem? {
        if (items.isEmpty()) return null
        items.forEach {
            if (!it.selected) {
                return it
            }
        }
        return null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every item with this url is updated, not only the first one. Indexes are collected during
     * the loop and the rows are notified afterwards.
     */
    fun onItemChanged(url: String, checked: Boolean) {
        val indexList = arrayListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.url == url) {
                item.selected = checked
                indexList.add(index)
            }
        }
        indexList.forEach { index ->
            notifyItemChanged(index)
        }
    }

    /**
     * An index out of range gives null. An item that is already selected is returned without any
     * redraw.
     */
    fun selectItem(index: Int): HighlightOptionItem? {
        val item = items.getOrNull(index) ?: return null
        if (!item.selected) {
            onItemChanged(item.url, true)
        }
        return item
    }

    fun setData(list: List<HighlightOptionItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener captures the item bound at this position, and each rebind replaces the
        // listener left from the holder's previous item.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return create(inflater, parent)
    }

    inner class OptionViewHolder(private val binding: ItemHighlightOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HighlightOptionItem) {
            Glide.with(binding.circleImage)
                .load(item.url)
                .placeholder(R.color.placeholder_color)
                .into(binding.circleImage)
            binding.bgCircle.strokeVisible = item.selected
            binding.ivSelected.isVisible = item.selected
        }
    }
}
