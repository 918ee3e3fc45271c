/*
 * Shows a tryout theme pack group as a two-column vertical grid within one row of the outer list.
 * The grid, its adapter and right padding are fixed in init; bind() only passes layout, view type
 * and dataList on.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.mix.list.MixClickListener
import com.bralerix.mix.list.adapter.TryoutThemePackAdapter
import com.bralerix.widget.WrapGridLayoutManager
import com.synovik.inputmethod.databinding.ItemTryoutMixThemePackGroupBinding
import app.home.item.ThemePackGroup

class TryoutMixThemePackGroupViewHolder(binding: ItemTryoutMixThemePackGroupBinding,
                                        listener: MixClickListener?, private val rightPadding: Int) :
    RecyclerView.ViewHolder(binding.root) {
    private val themePackAdapter: TryoutThemePackAdapter

    init {
        val context = binding.root.context
        themePackAdapter = TryoutThemePackAdapter(context, listener)
        binding.recyclerView.apply {
            // GRID_COUNT columns stacked vertically: six packs give three rows of two, five give
            // two full rows and one lone cell.
            layoutManager =
                WrapGridLayoutManager(
                    this.context,
                    GRID_COUNT,
                    GridLayoutManager.VERTICAL,
                    false
                )
            // Off so the grid does not take nested scroll events and the outer list handles
            // vertical scrolling.
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            adapter = themePackAdapter
            // rightPadding comes from create(), which defaults it to 0, so callers that pass
            // nothing get no inset.
            setPadding(0, 0, rightPadding, 0)
        }
    }

    fun bind(item: ThemePackGroup, layout: Int, viewType: Int) {
        themePackAdapter.layout = layout
        themePackAdapter.viewType = viewType
        themePackAdapter.setList(item.dataList)
    }

    companion object {
        private const val GRID_COUNT = 2
        fun create(parent: ViewGroup, listener: MixClickListener?, rightPadding: Int = 0): TryoutMixThemePackGroupViewHolder {
            val binding = ItemTryoutMixThemePackGroupBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return TryoutMixThemePackGroupViewHolder(binding, listener, rightPadding)
        }
    }
}
