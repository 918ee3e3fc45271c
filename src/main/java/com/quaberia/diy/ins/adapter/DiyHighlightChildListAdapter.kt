/*
 * Shows a row of round icons, each HighlightIconItem loading its url into the view with Glide.
 * setData replaces the items and redraws, but ignores an empty list. Every row, whatever its item
 * type, reports its item to onItemClick when tapped.
 */
package com.quaberia.diy.ins.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.synovik.inputmethod.databinding.ItemHighlightChildViewBinding

class DiyHighlightChildListAdapter constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<Item> = mutableListOf()
    var onItemClick: ((Item) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemHighlightChildViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HighlightChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Direct indexing relies on RecyclerView passing only positions below getItemCount.
        val item = items[position]
        // Items that are not HighlightIconItem keep whatever image the recycled view last had.
        if (holder is HighlightChildViewHolder && item is HighlightIconItem) {
            holder.bind(item.url)
        }
        // The listener is set for every item and re-set on each bind, so recycled rows report
        // their current item.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    /**
     * An empty list leaves the old icons in place. The caller hides the list in that case.
     */
    fun setData(list: List<Item>) {
        if (list.isEmpty()) return
        items.clear()
        items += list
        notifyDataSetChanged()
    }

    inner class HighlightChildViewHolder(private val binding: ItemHighlightChildViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(url: String?) {
            // A null url skips loading and clears whatever image the view last showed.
            if (url == null) {
                Glide.with(binding.circleImage).clear(binding.circleImage)
                binding.circleImage.setImageDrawable(null)
                return
            }
            // Glide ties the request to the view, and loading into the same view replaces any
            // earlier request for it.
            Glide.with(binding.circleImage)
                .load(url)
                .into(binding.circleImage)
        }
    }

}
