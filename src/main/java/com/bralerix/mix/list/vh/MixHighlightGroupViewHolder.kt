/*
 * Shows a group of highlight guides as a two-column grid inside one row of a larger list. The
 * nested RecyclerView and its HighlightGuideGroupAdapter are set up once per holder in init. Each
 * bind gives the adapter the guides with the layout, view type and click listener, so guide taps
 * reach the same MixClickListener. create builds the binding and adapter from the parent's
 * inflater.
 */
package com.bralerix.mix.list.vh

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.mix.list.MixClickListener
import com.bralerix.mix.list.adapter.HighlightGuideGroupAdapter
import com.bralerix.widget.WrapGridLayoutManager
import com.synovik.inputmethod.databinding.ItemMixHighlightGroupBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.home.item.HighlightGuideGroup2

class MixHighlightGroupViewHolder(
    private val binding: ItemMixHighlightGroupBinding,
    inflater: LayoutInflater,
    private val onMixClickListener: MixClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    private val guideAdapter = HighlightGuideGroupAdapter(inflater)

    /**
     * Setup runs once here rather than in bind, so rebinding a recycled holder never adds a second
     * item decoration.
     */
    init {
        binding.recyclerView.apply {
            layoutManager = WrapGridLayoutManager(context, 2)
            val space = resources.getDimensionPixelSize(R.dimen.highlight_guide_group_item_space)
            val outRect = Rect(space, space, space, space)
            // All three arguments get the same rectangle, with highlight_guide_group_item_space on
            // every side.
            addItemDecoration(MarginRectItemDecoration(outRect, outRect, outRect))
            adapter = guideAdapter
        }
    }

    fun bind(group: HighlightGuideGroup2?, layout: Int, viewType: Int) {
        // A null group or a null guides list returns early. The adapter and the arrow click then
        // keep whatever the previous bind set.
        val safeGroup = group ?: return
        val guides = safeGroup.guides ?: return
        
        guideAdapter.layout = layout
        guideAdapter.viewType = viewType
        guideAdapter.highlightGuideListener = onMixClickListener
        guideAdapter.setGuideList(guides)
        
        binding.ivRight.setOnClickListener {
            // The arrow switches to main tab 5 through the listener instead of opening a guide.
            onMixClickListener?.switchMainTab(5)
        }
    }

    companion object {
        fun create(parent: ViewGroup, onMixClickListener: MixClickListener?): MixHighlightGroupViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemMixHighlightGroupBinding.inflate(inflater, parent, false)
            return MixHighlightGroupViewHolder(binding, inflater, onMixClickListener)
        }
    }
}
