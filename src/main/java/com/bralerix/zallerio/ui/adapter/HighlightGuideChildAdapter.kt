/*
 * Shows a capped grid of icon images for one highlight guide, loading each item's url with Glide
 * and sending any cell tap to one callback that gets no item or position. The cap comes from
 * GUIDE_CHILD_MAX_COUNT in the group adapter, and bind checks the full list size against it to
 * label the last visible cell. setList replaces all contents and redraws every cell.
 */
package com.bralerix.zallerio.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.zallerio.ui.adapter.HighlightGuideGroupAdapter.Companion.GUIDE_CHILD_MAX_COUNT
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemHighlightGuideChildBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

@SuppressLint("NotifyDataSetChanged")
class HighlightGuideChildAdapter(val inflater: LayoutInflater) :
    RecyclerView.Adapter<HighlightGuideChildAdapter.HighlightGuideChildViewHolder>() {

    private val items = mutableListOf<HighlightIconItem>()
    var onItemClick: (() -> Unit)? = null

    fun setList(list: List<HighlightIconItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightGuideChildViewHolder {
        val binding = ItemHighlightGuideChildBinding.inflate(inflater, parent, false)
        return HighlightGuideChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HighlightGuideChildViewHolder, position: Int) {
        holder.bind(items[position], position)
        // The listener is set again on each bind, and every cell fires the same callback, so the
        // callers cannot tell which icon was tapped.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke()
        }
    }

    /**
     * With six items and a cap of four, this returns 4, and position 3 then shows 2 as the hidden
     * count.
     */
    override fun getItemCount() = items.size.coerceAtMost(GUIDE_CHILD_MAX_COUNT)


    inner class HighlightGuideChildViewHolder(private val binding: ItemHighlightGuideChildBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HighlightIconItem, position: Int) {
            Glide.with(binding.circleImage).load(item.url).into(binding.circleImage)
            // The last visible cell shows how many icons are not displayed
            if (items.size > GUIDE_CHILD_MAX_COUNT && position == (GUIDE_CHILD_MAX_COUNT - 1)) {
                binding.tvCoverCount.text =
                    binding.tvCoverCount.context.getString(R.string.highlight_child_count, items.size - GUIDE_CHILD_MAX_COUNT)
                binding.tvCoverCount.show()
            } else {
                // Holders are recycled, so a cell that once showed the count has to be hidden
                // again here or it would keep the old label.
                binding.tvCoverCount.hide()
            }
        }
    }


}
