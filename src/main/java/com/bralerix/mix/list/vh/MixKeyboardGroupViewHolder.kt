/*
 * Shows a keyboard group as one horizontal inner list. Its KeyboardGroupAdapter is built once in
 * init; bind() only passes it layout, view type and the group's dataList, so a recycled holder
 * keeps its adapter and swaps data.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.mix.list.MixClickListener
import com.bralerix.mix.list.adapter.KeyboardGroupAdapter
import com.bralerix.widget.WrapLinearLayoutManager
import com.synovik.inputmethod.databinding.ItemMixKeyboardGroupBinding
import app.home.item.KeyboardGroup

class MixKeyboardGroupViewHolder(binding: ItemMixKeyboardGroupBinding, listener: MixClickListener?) :
    RecyclerView.ViewHolder(binding.root) {
    private var carouselAdapter: KeyboardGroupAdapter

    init {
        val context = binding.root.context
        carouselAdapter = KeyboardGroupAdapter(context, listener)
        binding.recyclerView.apply {
            layoutManager = WrapLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            // Fixed size lets the inner RecyclerView skip relaying out itself when the adapter's
            // contents change.
            setHasFixedSize(true)
            adapter = carouselAdapter
        }
    }

    /**
     * No null check here; item.dataList goes straight to setList after layout and viewType are
     * set.
     */
    fun bind(item: KeyboardGroup, layout: Int, viewType: Int) {
        carouselAdapter.layout = layout
        carouselAdapter.viewType = viewType
        carouselAdapter.setList(item.dataList)
    }

    companion object {
        fun create(parent: ViewGroup, listener: MixClickListener?): MixKeyboardGroupViewHolder {
            val binding = ItemMixKeyboardGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MixKeyboardGroupViewHolder(binding, listener)
        }
    }
}
