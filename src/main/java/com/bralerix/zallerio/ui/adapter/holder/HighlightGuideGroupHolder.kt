/*
 * Renders one group of highlight guides as a row that holds a two-column grid of guides. The
 * companion factory inflates the row, and bind fills it. The holder owns a nested
 * HighlightGuideGroupAdapter, built once from the same inflater. init attaches that adapter to the
 * inner RecyclerView along with spacing, and each bind hands it the group's guides and the
 * listener. The one listener serves both the guide clicks inside the grid and the ivRight button,
 * which reports the whole group.
 */
package com.bralerix.zallerio.ui.adapter.holder

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralerix.zallerio.model.ins.HighlightGuideGroup
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.zallerio.ui.adapter.HighlightGuideGroupAdapter
import com.bralerix.zallerio.ui.adapter.HighlightGuideListener
import com.synovik.inputmethod.databinding.ItemHighlightGuideGroupBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class HighlightGuideGroupHolder(
    private val binding: ItemHighlightGuideGroupBinding,
    inflater: LayoutInflater,
    private val guideClickListener: HighlightGuideListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * One nested adapter per holder is reused across binds, so a recycled row only swaps its list.
     */
    private val guideAdapter = HighlightGuideGroupAdapter(inflater)

    init {
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 2)
            val spacingDp = resources.getDimensionPixelSize(R.dimen.highlight_guide_group_item_space)
            // Equal spacing on all four sides, and the same Rect goes to all three
            // MarginRectItemDecoration arguments.
            val rect = Rect(spacingDp, spacingDp, spacingDp, spacingDp)
            addItemDecoration(MarginRectItemDecoration(rect, rect, rect))
            adapter = guideAdapter
        }
    }

    fun bind(group: HighlightGuideGroup?) {
        // If the group or its guide list is null, nothing is rebound, so a recycled row keeps its
        // previous guides and click handler.
        group?.guides?.let { guides ->
            guideAdapter.highlightGuideListener = guideClickListener
            guideAdapter.setGuideList(guides)
            binding.ivRight.setOnClickListener {
                guideClickListener?.onGroupClick(group)
            }
        }
    }

    companion object {
        fun create(
            inflater: LayoutInflater, parent: ViewGroup, guideClickListener: HighlightGuideListener?
        ): HighlightGuideGroupHolder {
            val binding = ItemHighlightGuideGroupBinding.inflate(inflater, parent, false)
            return HighlightGuideGroupHolder(binding, inflater, guideClickListener)
        }
    }
}
