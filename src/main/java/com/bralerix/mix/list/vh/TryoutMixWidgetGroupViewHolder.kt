/*
 * Shows a tryout widget group as a horizontal inner list. A TryoutWidgetAdapter is made once in
 * init with the click listener, and bind() passes it layout, view type and the group's data.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.mix.list.MixClickListener
import com.bralerix.mix.list.adapter.TryoutWidgetAdapter
import com.bralerix.widget.WrapLinearLayoutManager
import com.synovik.inputmethod.databinding.ItemTryoutMixWidgetGroupBinding
import app.home.item.WidgetGroup

class TryoutMixWidgetGroupViewHolder(private val binding: ItemTryoutMixWidgetGroupBinding, private val listener: MixClickListener?) :
    RecyclerView.ViewHolder(binding.root) {
    private val widgetAdapter: TryoutWidgetAdapter

    /**
     * Runs once per holder, so the layout manager and adapter are not rebuilt when the holder is
     * recycled.
     */
    init {
        val context = binding.root.context
        widgetAdapter = TryoutWidgetAdapter(context, listener)
        binding.recyclerView.apply {
            layoutManager = WrapLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = widgetAdapter
        }
    }

    /**
     * Called for each item the holder shows; the new item's dataList reaches the adapter after
     * layout and viewType are updated.
     */
    fun bind(item: WidgetGroup, layout: Int, viewType: Int) {
        widgetAdapter.layout = layout
        widgetAdapter.viewType = viewType
        widgetAdapter.setList(item.dataList)
    }

    companion object {
        fun create(parent: ViewGroup, listener: MixClickListener?): TryoutMixWidgetGroupViewHolder {
            val binding = ItemTryoutMixWidgetGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TryoutMixWidgetGroupViewHolder(binding, listener)
        }
    }
}
