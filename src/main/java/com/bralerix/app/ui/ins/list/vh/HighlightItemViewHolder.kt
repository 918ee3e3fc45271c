/*
 * Shows one highlight as a card with a title, child count, icon, horizontal strip of child entries
 * and drag footer, and forwards taps to the ItemListener. The constructor sets up the strip's
 * layout manager, spacing and adapter once per holder. bind fills the card for each item and
 * replaces every click, child-click and drag callback so that each reports the item now shown.
 */
package com.bralerix.app.ui.ins.list.vh

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.ui.ins.list.HighlightChildListAdapter
import com.bralerix.app.ui.ins.list.ItemListener
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.ItemHighlightViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import drag.DragFooterDrawable

class HighlightItemViewHolder(
    private val binding: ItemHighlightViewBinding,
    private val onItemListener: ItemListener?
) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // Runs before the listAdapter initializer below, since initializers run in declaration
        // order; bind never repeats this setup.
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)

            val halfSpace =
                resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
            val space =
                resources.getDimensionPixelSize(R.dimen.highlight_list_normal_space_size)
            // With halfSpace 8 and space 4, startRect is 16 left and 4 right, endRect 4 left and
            // 16 right, normalRect 4 on both sides.
            val startRect = Rect(halfSpace * 2, 0, space, 0)
            val endRect = Rect(space, 0, halfSpace * 2, 0)
            val normalRect = Rect(space, 0, space, 0)
            val decoration = MarginRectItemDecoration(startRect, endRect, normalRect)
            binding.recyclerView.addItemDecoration(decoration)
        }
    }

    /**
     * A single adapter per holder, reused by every bind through setData.
     */
    private val listAdapter = HighlightChildListAdapter().apply {
        binding.recyclerView.adapter = this
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemListener: ItemListener?
        ): HighlightItemViewHolder {
            val binding = ItemHighlightViewBinding.inflate(inflater, parent, false)
            return HighlightItemViewHolder(binding, onItemListener)
        }
    }

    fun bind(item: HighlightItem, bgRes: Int) {
        // A missing highlightContent or hlConfigs gives an empty strip and a count of 0.
        val childItems = item.highlightContent?.hlConfigs ?: emptyList()
        val bgContent = ResourcesCompat.getDrawable(
            binding.flRoot.context.resources, bgRes, null
        ) as? GradientDrawable
        binding.flRoot.background = bgContent

        binding.tvTitle.text = item.title ?: ""
        binding.tvCount.run {
            text = context.getString(R.string.highlight_count, childItems.size)
        }
        // A null thumbUrl loads an empty string instead of passing null to Glide.
        Glide.with(binding.ivIcon).load(item.thumbUrl.orEmpty()).into(binding.ivIcon)
        listAdapter.setData(childItems)
        // Reassigned on each bind so child taps report the current item, not one bound earlier to
        // this recycled holder.
        listAdapter.onItemClick = {
            onItemListener?.onChildItemClick(item, it)
        }
        binding.tvGet.setOnClickListener {
            onItemListener?.onItemClick(item)
        }
        binding.root.setOnClickListener {
            onItemListener?.onItemClick(item)
        }
        // A new footer drawable is built on every bind; the drag listener reports the item the
        // same way as a tap on the card or tvGet.
        val footerDrawer = DragFooterDrawable.Builder(binding.root.context, 0).build()
        binding.dragRecyclerView.setFooterDrawer(footerDrawer)
        binding.dragRecyclerView.setDragListener {
            onItemListener?.onItemClick(item)
        }
    }
}
