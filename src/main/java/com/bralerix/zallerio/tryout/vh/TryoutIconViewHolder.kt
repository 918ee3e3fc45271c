/*
 * Shows one theme pack as a row that holds a nested grid of at most eight icons. Each holder owns
 * its own child adapter, attached to the inner RecyclerView once at construction, so bind only
 * swaps the list. The callback passed with the list reports the whole pack to the listener
 * captured at bind time.
 */
package com.bralerix.zallerio.tryout.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback2.Callback
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.zallerio.tryout.TryoutIconChildAdapter
import com.synovik.inputmethod.databinding.ItemTryoutIconBinding

class TryoutIconViewHolder(
    inflater: LayoutInflater,
    private val binding: ItemTryoutIconBinding
): RecyclerView.ViewHolder(binding.root) {

    private val childAdapter = TryoutIconChildAdapter(inflater)

    init {
        binding.recyclerView.adapter = childAdapter
    }

    fun bind(item: ThemePackItem, listener: Callback<ThemePackItem>?) {
        val iconContent = item.iconContent
        // A missing iconContent or missing configs gives an empty list, which clears the grid of a
        // recycled row.
        val iconConfigs = iconContent?.iconConfigs ?: run { emptyList() }
        // Caps the grid at MAX_SHOW_COUNT: 12 configs show the first 8 through a subList view of
        // the original list, while 5 configs show all 5.
        val list = if (iconConfigs.size >= MAX_SHOW_COUNT) iconConfigs.subList(0, MAX_SHOW_COUNT) else iconConfigs
        childAdapter.submitList(list) {
            listener?.onResult(item)
        }
    }

    companion object {
        private const val MAX_SHOW_COUNT = 8

        fun create(inflater: LayoutInflater, parent: ViewGroup): TryoutIconViewHolder {
            val binding = ItemTryoutIconBinding.inflate(inflater, parent, false)
            return TryoutIconViewHolder(inflater, binding)
        }
    }
}
