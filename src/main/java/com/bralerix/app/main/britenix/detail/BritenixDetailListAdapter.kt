/*
 * Renders a resource detail's content strings in a RecyclerView: a 3-column grid for BRITENIX and
 * a one-column list for every other type. The type passed at construction fixes both the layout
 * manager and the holder kind. Rows in each newly submitted list are diffed by
 * BritenixDiffCallback.
 */
package com.bralerix.app.main.britenix.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemBritenixDetailGridBinding
import com.synovik.inputmethod.databinding.ItemBritenixDetailListBinding
import britenix.CategoryType

/**
 * britenixType is a CategoryType value that cannot change during the adapter's lifetime, so
 * showing another type needs a new adapter.
 */
class BritenixDetailListAdapter(
    private val britenixType: Int
) : ListAdapter<BritenixContentViewItem, RecyclerView.ViewHolder>(BritenixDiffCallback()) {

    /**
     * BRITENIX uses a 3-column grid and every other type a single-column list. This must stay in
     * step with the holder choice in onCreateViewHolder.
     */
    fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return if (britenixType == CategoryType.BRITENIX.value) {
            GridLayoutManager(context, 3)
        } else {
            LinearLayoutManager(context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // onCreateViewHolder creates every holder as one of these two kinds, so one branch always
        // matches.
        when (holder) {
            is GridViewHolder -> holder.bind(item)
            is ListViewHolder -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is ignored. The holder kind depends only on britenixType, so every row in one
        // adapter uses the same layout.
        return when (britenixType) {
            CategoryType.BRITENIX.value -> {
                val binding = ItemBritenixDetailGridBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                return GridViewHolder(binding)
            }
            else -> {
                val binding = ItemBritenixDetailListBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                return ListViewHolder(binding)
            }
        }
    }

    private class ListViewHolder(
        private val binding: ItemBritenixDetailListBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Both holders bind the same field, the wrapped content text, and differ only in the
         * layout they inflate.
         */
        fun bind(item: BritenixContentViewItem) {
            binding.tvContent.text = item.item.content
        }
    }

    private class GridViewHolder(
        private val binding: ItemBritenixDetailGridBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BritenixContentViewItem) {
            binding.tvContent.text = item.item.content
        }
    }
}
