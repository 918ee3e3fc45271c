/*
 * Shows a tryout icon group as a horizontal inner list. Its TryoutIconAdapter is built with the
 * click listener once in init; bind() only swaps layout, view type and data, so the adapter
 * outlives each bound item.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.mix.list.MixClickListener
import com.bralerix.mix.list.adapter.TryoutIconAdapter
import com.bralerix.widget.WrapLinearLayoutManager
import com.synovik.inputmethod.databinding.ItemTryoutMixIconGroupBinding
import app.home.item.IconGroup2

class TryoutMixIconGroupViewHolder(private val binding: ItemTryoutMixIconGroupBinding, private val listener: MixClickListener?) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Assigned in init before any bind() can run, so bind() uses it without a null check.
     */
    private var carouselAdapter: TryoutIconAdapter

    init {
        val context = binding.root.context
        carouselAdapter = TryoutIconAdapter(context, listener)
        binding.recyclerView.apply {
            layoutManager = WrapLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = carouselAdapter
        }
    }

    /**
     * layout and viewType are set first so they are already in place when setList hands over the
     * new data.
     */
    fun bind(item: IconGroup2, layout: Int, viewType: Int) {
        carouselAdapter.layout = layout
        carouselAdapter.viewType = viewType
        carouselAdapter.setList(item.dataList)
    }

    companion object {
        fun create(parent: ViewGroup, listener: MixClickListener?): TryoutMixIconGroupViewHolder {
            val binding = ItemTryoutMixIconGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TryoutMixIconGroupViewHolder(binding, listener)
        }
    }
}
