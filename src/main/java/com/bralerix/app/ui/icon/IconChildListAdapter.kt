/*
 * Shows a strip of icon images from URL strings, capped at IconItemViewHolder.MAX_COUNT. setData
 * replaces the whole list and redraws every row.
 */
package com.bralerix.app.ui.icon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.ItemIconChildViewBinding

class IconChildListAdapter : RecyclerView.Adapter<IconChildListAdapter.IconChildViewHolder>() {

    private val items = mutableListOf<String>()

    override fun getItemCount(): Int {
        // With 12 URLs only 8 rows exist, so URLs past the cap are kept but never bound.
        return items.size.coerceAtMost(IconItemViewHolder.MAX_COUNT)
    }

    fun setData(list: List<String>) {
        this.items.clear()
        this.items.addAll(list)
        // A full refresh is used because the list is replaced wholesale rather than diffed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: IconChildViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconChildViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemIconChildViewBinding.inflate(inflater, parent, false)
        return IconChildViewHolder(binding)
    }

    inner class IconChildViewHolder(private val binding: ItemIconChildViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(url: String) {
            // Glide loads into the same ImageView on each bind, so a recycled holder's earlier
            // request is replaced by the new URL.
            Glide.with(binding.ivIcon)
                .load(url)
                .into(binding.ivIcon)
        }
    }
}
