/*
 * Shows one highlight as a card. The card has a caller-chosen background, a title, an icon, a
 * count of its configs, a horizontal strip of those configs and a drag footer. Tapping the card,
 * tapping a child in the strip, or triggering the drag listener all make the same listener call
 * with the item, layout and view type. The strip's layout manager, spacing and adapter are built
 * once in init, and bind refills them for each item.
 */
package com.bralerix.mix.list.vh

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import drag.DragFooterDrawable
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.ui.ins.list.HighlightChildListAdapter
import com.bralerix.app.view.HorizontalRecyclerView
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.mix.list.MixClickListener
import com.bralerix.widget.WrapLinearLayoutManager
import com.synovik.inputmethod.databinding.ItemMixHighlightBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class MixHighlightViewHolder(
    private val binding: ItemMixHighlightBinding,
    private val listener: MixClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    private val listAdapter = HighlightChildListAdapter()

    init {
        binding.recyclerView.apply {
            layoutManager = WrapLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            val spaceSize = resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
            val normalSpace = resources.getDimensionPixelSize(R.dimen.highlight_list_normal_space_size)
            // The first rectangle puts double spaceSize on the left, the second puts it on the
            // right, and the third uses normalSpace on both sides. For example, with spaceSize 8
            // and normalSpace 4, the first is 16 left and 4 right.
            addItemDecoration(
                MarginRectItemDecoration(
                    Rect(spaceSize * 2, 0, normalSpace, 0),
                    Rect(normalSpace, 0, spaceSize * 2, 0),
                    Rect(normalSpace, 0, normalSpace, 0)
                )
            )
            adapter = listAdapter
        }
    }

    fun bind(item: HighlightItem, @DrawableRes bgDrawable: Int, layout: Int, viewType: Int) {
        // A missing highlightContent or hlConfigs becomes an empty list, so the count reads 0 and
        // the strip adapter gets no data.
        val list = item.highlightContent?.hlConfigs ?: emptyList()
        // as? turns a drawable that is not a GradientDrawable into null, which clears the
        // background instead of throwing.
        binding.flRoot.background = ResourcesCompat.getDrawable(binding.flRoot.context.resources, bgDrawable, null) as? GradientDrawable
        binding.tvTitle.text = item.title ?: ""
        // list.size is the format argument, so three configs pass 3 to highlight_count.
        binding.tvCount.text = binding.tvCount.context.getString(R.string.highlight_count, list.size)
        val icon = item.thumbUrl ?: ""
        Glide.with(binding.ivIcon).load(icon).into(binding.ivIcon)
        listAdapter.setData(list)
        // The closures are replaced on every bind, so a recycled card reports the item it now
        // shows.
        listAdapter.onItemClick = {
            listener?.onItemClick(item, layout, viewType)
        }
        binding.root.setOnClickListener {
            listener?.onItemClick(item, layout, viewType)
        }

        // A new footer drawable is built and set on every bind.
        val footerDrawable = DragFooterDrawable.Builder(binding.root.context, 0).build()
        binding.dragRecyclerView.setFooterDrawer(footerDrawable)
        binding.dragRecyclerView.setDragListener {
            listener?.onItemClick(item, layout, viewType)
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: MixClickListener?): MixHighlightViewHolder {
            val binding = ItemMixHighlightBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MixHighlightViewHolder(binding, listener)
        }
    }
}
