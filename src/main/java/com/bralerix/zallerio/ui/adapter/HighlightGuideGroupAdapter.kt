/*
 * Lists highlight guides, and each row holds its own grid of icons backed by a
 * HighlightGuideChildAdapter. Each view holder sets up the grid and its child adapter once in
 * init, and bind then swaps in the guide's icon configs, background and click handlers. Taps on
 * the frame, the grid or any icon cell all report the same guide through onGuideClick, and nothing
 * here calls onGroupClick. The listener is read when a click happens, so it can be assigned after
 * rows are bound.
 */
package com.bralerix.zallerio.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.model.ins.HighlightGuide
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.ItemHighlightGuideBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

@SuppressLint("NotifyDataSetChanged")
class HighlightGuideGroupAdapter(private val inflater: LayoutInflater) :
    RecyclerView.Adapter<HighlightGuideGroupAdapter.GuideGroupViewHolder>() {

    private val items = mutableListOf<HighlightGuide>()

    var highlightGuideListener: HighlightGuideListener? = null

    companion object {
        /**
         * Used both as the grid's span count and as the child adapter's item cap, so each guide
         * shows at most one row of four icons.
         */
        const val GUIDE_CHILD_MAX_COUNT = 4
    }


    fun setGuideList(list: List<HighlightGuide>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GuideGroupViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideGroupViewHolder {
        val binding = ItemHighlightGuideBinding.inflate(inflater, parent, false)
        return GuideGroupViewHolder(binding)
    }

    inner class GuideGroupViewHolder(private val binding: ItemHighlightGuideBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * One child adapter per holder, kept across binds; being an inner class, the holder can
         * reach the parent's inflater and listener.
         */
        private val listAdapter = HighlightGuideChildAdapter(inflater)

        init {
            binding.recyclerView.run {
                val layoutManager = GridLayoutManager(context, GUIDE_CHILD_MAX_COUNT)
                this.layoutManager = layoutManager
                setHasFixedSize(true)
                val space = resources.getDimensionPixelSize(R.dimen.highlight_guide_child_item_space)
                val margin = Rect(space, space, space, space)
                addItemDecoration(MarginRectItemDecoration(margin, margin, margin))
                adapter = listAdapter
            }
        }

        fun bind(guide: HighlightGuide) {
            // When the content or its configs are null, the grid is emptied; the background and
            // click listeners still take this guide.
            val data = guide.item.highlightContent?.hlConfigs.orEmpty()
            listAdapter.setList(data)
            binding.flGroup.setBackgroundResource(guide.bgResId)
            // Replaced on every bind so that a recycled holder reports the guide it now shows, not
            // the one it showed before.
            listAdapter.onItemClick = {
                highlightGuideListener?.onGuideClick(guide)
            }
            binding.flGroup.setOnClickListener {
                highlightGuideListener?.onGuideClick(guide)
            }
            binding.recyclerView.setOnClickListener {
                highlightGuideListener?.onGuideClick(guide)
            }

        }
    }
}
