/*
 * Shows one cell per Boolean in a list, setting each cell's view to selected when its value is
 * true. setList replaces the whole list and redraws every row, and onBindViewHolder passes the
 * Boolean at each position to a CountViewHolder that onCreateViewHolder inflates.
 */
package com.bralerix.app.ui.ins.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemHighlightCountBinding

class HighlightCountAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val list = arrayListOf<Boolean>()

    private fun createViewHolder(parent: ViewGroup): CountViewHolder {
        return CountViewHolder(
            ItemHighlightCountBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // onCreateViewHolder only creates CountViewHolder, so this check always passes; a holder
        // of any other type would be left unbound.
        if (holder is CountViewHolder) {
            holder.bind(item)
        }
    }

    fun setList(items: List<Boolean>) {
        // Clearing and copying means later changes to the caller's list do not reach the adapter
        // until setList is called again.
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    inner class CountViewHolder(private val binding: ItemHighlightCountBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Boolean) {
            binding.viewCount.isSelected = item
        }
    }
}
