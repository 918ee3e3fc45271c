/*
 * Shows one titled group of guide widgets as a nested three-column grid inside an outer
 * RecyclerView row. The holder builds its child adapter and grid once, in init, then reuses them
 * for every group it is bound to. bind sets the title, swaps in the group's items and routes taps
 * on any child item to the shared click listener's onWidgetClick.
 */
package com.bralerix.zallerio.guide.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback2.Callback
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.ui.widget.list.WidgetHomeListAdapter
import com.bralerix.zallerio.guide.GuideClickListener
import com.bralerix.zallerio.model.guide.GuideItemGroup
import com.bralerix.widget.WrapGridLayoutManager
import com.synovik.inputmethod.databinding.ItemZalleRioGuideGroupBinding

class GuideWidgetGroupViewHolder(
    private val binding: ItemZalleRioGuideGroupBinding,
    private val itemClickListener: GuideClickListener
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once per holder and kept across binds, so each bind only replaces its list.
     */
    private val childAdapter = WidgetHomeListAdapter(binding.root.context)

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            itemClickListener: GuideClickListener
        ): GuideWidgetGroupViewHolder {
            val binding = ItemZalleRioGuideGroupBinding.inflate(inflater, parent, false)
            return GuideWidgetGroupViewHolder(binding, itemClickListener)
        }
    }

    init {
        val grid = WrapGridLayoutManager(binding.root.context, 3)
        // The span of each position comes from the child adapter given the column count; the 3
        // here must match the grid's 3 columns.
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return childAdapter.getItemSpanSize(position, 3)
            }
        }
        binding.recyclerView.apply {
            layoutManager = grid
            adapter = childAdapter
        }
    }

    fun bind(group: GuideItemGroup) {
        binding.tvTitle.setText(group.title)
        childAdapter.submitList(group.items)
        // Reassigned on every bind, so the callback set by the latest bind is the one that handles
        // taps.
        childAdapter.onItemClickListener = object : Callback<ThemePackItem> {
            override fun onResult(themePackItem: ThemePackItem) {
                itemClickListener.onWidgetClick(themePackItem)
            }

        }
    }

}
