/*
 * Shows a list of hashtag items in a RecyclerView, binding each item's title to one text view.
 * Each setList call replaces the whole list and redraws every row with notifyDataSetChanged.
 */
package com.bralerix.inputmethod.hashtag.app.details

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.synovik.inputmethod.databinding.ItemBritenixContentBinding

@SuppressLint("NotifyDataSetChanged")
class HashTagPreviewAdapter(context: Context) : RecyclerView.Adapter<HashTagPreviewAdapter.HashTagViewHolder>() {
    private val inflater: LayoutInflater
    /**
     * The adapter's own copy of the last list given to setList, read by position in getItemCount
     * and onBindViewHolder.
     */
    private val items = ArrayList<HashTagItem>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HashTagViewHolder {
        return HashTagViewHolder(ItemBritenixContentBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: HashTagViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen; an empty list clears
     * the grid.
     */
    fun setList(list: List<HashTagItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class HashTagViewHolder(private val binding: ItemBritenixContentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HashTagItem) {
            binding.tvContent.text = item.title
        }
    }

    /**
     * Built once from the constructor's context and reused for every view holder.
     */
    init {
        inflater = LayoutInflater.from(context)
    }
}
