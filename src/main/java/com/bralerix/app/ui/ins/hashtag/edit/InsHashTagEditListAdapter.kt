/*
 * A RecyclerView adapter that shows custom hashtag items as rows, each with the item's title and a
 * delete icon. setEditItems replaces the whole list and redraws every row. onCreateViewHolder
 * inflates a row binding, and onBindViewHolder binds the item at that position. A delete tap goes
 * to the OnItemDeleteListener given to the constructor. The adapter never removes the item itself,
 * so the row only disappears after the owner passes a new list to setEditItems.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemInsHashtagEditBinding

class InsHashTagEditListAdapter(val listener: OnItemDeleteListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the backing list for all rows, and only setEditItems changes it.
     */
    private val editList = mutableListOf<InsHashTagCustomItem>()

    private class ViewHolder(private val binding: ItemInsHashtagEditBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ItemInsHashtagEditBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }

        private fun onDeleteClicked(listener: OnItemDeleteListener, item: InsHashTagCustomItem, view: View) {
            listener.onItemDeleteClick(item)
        }

        fun bind(
            item: InsHashTagCustomItem,
            listener: OnItemDeleteListener
        ) {
            binding.tvTag.text = item.item.title
            // The click listener is set again on each bind, so a recycled row reports the item it
            // shows now.
            binding.ivDelete.setOnClickListener {
                onDeleteClicked(listener, item, it)
            }
        }

    }

    interface OnItemDeleteListener {
        fun onItemDeleteClick(customItem: InsHashTagCustomItem)
    }

    override fun getItemCount(): Int {
        return editList.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull makes an out-of-range position skip binding instead of throwing, and the as?
        // cast skips any other holder type.
        editList.getOrNull(position)?.run {
            (holder as? ViewHolder)?.bind(this, listener)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEditItems(list: List<InsHashTagCustomItem>) {
        editList.clear()
        editList.addAll(list)
        // Every row is redrawn because no per-item change is worked out, which is why the lint
        // warning is suppressed.
        notifyDataSetChanged()
    }

}
