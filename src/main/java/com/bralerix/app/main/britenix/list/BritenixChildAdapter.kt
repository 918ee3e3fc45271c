/*
 * Shows a flat list of strings, one text row each, and reports the tapped row's string through
 * onItemClick.
 */
package com.bralerix.app.main.britenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemBritenixChildV2Binding

class BritenixChildAdapter : RecyclerView.Adapter<BritenixChildAdapter.BritenixChildViewHolder>() {
    private val items = mutableListOf<String>()

    override fun getItemCount(): Int = items.size

    /**
     * Replaces all items, then reports the new rows as an insertion running from position 0 to the
     * new count.
     */
    fun setData(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyItemRangeInserted(0, itemCount)
    }

    override fun onBindViewHolder(holder: BritenixChildViewHolder, position: Int) {
        // A position outside the list binds nothing and attaches no click handler.
        items.getOrNull(position)?.let {
            holder.bind(it)
            // onItemClick is read when the tap happens, so a callback assigned after binding still
            // fires.
            holder.itemView.setOnClickListener { _ ->
                onItemClick?.invoke(it)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BritenixChildViewHolder {
        val binding = ItemBritenixChildV2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BritenixChildViewHolder(binding)
    }

    /**
     * While this is null, taps do nothing.
     */
    var onItemClick: ((String) -> Unit)? = null

    inner class BritenixChildViewHolder(private val binding: ItemBritenixChildV2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.tvContent.text = content
        }
    }
}
