/*
 * Keeps the ordered list of chosen highlight options and shows each one with its image and a
 * numbered title. insertSelectItem and removeSelectItem change the list and redraw all rows. They
 * then report through onItemChanged whether the list is non-empty. getAllList exposes the live
 * backing list rather than a snapshot.
 */
package com.bralerix.app.ui.ins.details.select

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.synovik.inputmethod.databinding.ItemHighlightSelectBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class HighlightSelectAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = arrayListOf<HighlightOptionItem>()

    var onItemChanged: ((Boolean) -> Unit)? = null

    fun insertSelectItem(item: HighlightOptionItem) {
        // contains uses HighlightOptionItem.equals, so an item with the same url, key and title is
        // not added twice. checkSaveEnabled still runs in either case.
        if (!items.contains(item)) {
            items.add(item)
            notifyDataSetChanged()
        }
        checkSaveEnabled()
    }

    private fun checkSaveEnabled() {
        val isEnabled = items.isNotEmpty()
        onItemChanged?.invoke(isEnabled)
    }

    private fun createSelectViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SelectViewHolder {
        return SelectViewHolder(ItemHighlightSelectBinding.inflate(inflater, parent, false))
    }

    fun getAllList(): List<HighlightOptionItem> = items

    override fun getItemCount(): Int = items.size

    // Counts the selected items that are not marked as locked
    fun lockCount(): Int = items.count { !it.locked }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is SelectViewHolder) {
            holder.bind(item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createSelectViewHolder(inflater, parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeSelectItem(url: String) {
        val removeList = arrayListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.url == url) {
                removeList.add(index)
            }
        }
        // Indexes are removed from last to first so that earlier removals do not shift positions
        // still waiting to be removed. For example, matches at 1 and 3 remove index 3 and then
        // index 1.
        removeList.asReversed().forEach {
            items.removeAt(it)
        }
        notifyDataSetChanged()
        checkSaveEnabled()
    }

    inner class SelectViewHolder(private val binding: ItemHighlightSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HighlightOptionItem, position: Int) {
            Glide.with(binding.circleImage)
                .load(item.url)
                .placeholder(R.color.placeholder_color)
                .into(binding.circleImage)
            // Titles count from 1. Because removals redraw every row, the remaining rows are
            // renumbered after a remove.
            binding.tvTitle.text =
                binding.root.context.getString(R.string.highlight_detail_select_text, position + 1)
        }
    }
}
