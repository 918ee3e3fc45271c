/*
 * Lists highlight guides, each row holding a nested four-column grid driven by its own
 * HighlightGuideChildAdapter. A row bind feeds the guide's icon configs into that child adapter,
 * sets the row background and routes every click path to highlightGuideListener with guide.item.
 * Those paths are the row, the grid and any child cell. The layout and viewType fields are shared
 * by all rows and read only at bind time, so changes reach visible rows only after they are
 * rebound.
 */
package com.bralerix.mix.list.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.mix.list.MixClickListener
import com.synovik.inputmethod.databinding.ItemHighlightGuideBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.home.item.HighlightGuide2

@SuppressLint("NotifyDataSetChanged")
class HighlightGuideGroupAdapter(
    private val inflater: LayoutInflater,
) : RecyclerView.Adapter<HighlightGuideGroupAdapter.GuideGroupViewHolder>() {

    companion object {
        /**
         * Used as the grid's span count. The child adapter separately caps its cells at a literal
         * 4. If the two differ, the four cells will not fill exactly one row.
         */
        const val GUIDE_CHILD_MAX_COUNT = 4
    }

    private val items: ArrayList<HighlightGuide2> = ArrayList()
    var highlightGuideListener: MixClickListener? = null
    var layout: Int = 0
    /**
     * Reported to the listener only. It is unrelated to the viewType parameter of
     * onCreateViewHolder, which shadows it there and is ignored, so every row uses one holder
     * type.
     */
    var viewType: Int = 0

    override fun getItemCount(): Int {
        return items.size
    }

    fun setGuideList(list: List<HighlightGuide2>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GuideGroupViewHolder, position: Int) {
        holder.bind(items[position], layout, viewType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideGroupViewHolder {
        return GuideGroupViewHolder(
            ItemHighlightGuideBinding
                .inflate(inflater, parent, false)
        )
    }

    inner class GuideGroupViewHolder(private val binding: ItemHighlightGuideBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Created once per holder and reused across binds. Each bind replaces its list rather than
         * building a new adapter.
         */
        private val listAdapter = HighlightGuideChildAdapter(inflater)
        fun bind(guide: HighlightGuide2, layout: Int, viewType: Int) {
            // If highlightContent or hlConfigs is null, the grid is emptied; the background and
            // listeners still take this guide.
            guide.item.highlightContent?.hlConfigs.orEmpty().let {
                listAdapter.setList(it)
                binding.flGroup.setBackgroundResource(guide.bgResId)
                // Reassigned on every bind, so a recycled row reports the guide it currently
                // shows, not the one it showed before.
                listAdapter.onItemClick = {
                    highlightGuideListener?.onItemClick(guide.item, layout, viewType)
                }

                binding.flGroup.setOnClickListener {
                    highlightGuideListener?.onItemClick(guide.item, layout, viewType)
                }
                // Covers taps on the grid itself, outside any child cell.
                binding.recyclerView.setOnClickListener {
                    highlightGuideListener?.onItemClick(guide.item, layout, viewType)
                }
            }
        }

        /**
         * Runs once per holder. Item decorations added to a RecyclerView accumulate, so adding the
         * decoration in bind would stack the spacing each time a row is reused.
         */
        init {
            binding.recyclerView.apply {
                layoutManager = GridLayoutManager(context, GUIDE_CHILD_MAX_COUNT)
                setHasFixedSize(true)
                resources.getDimensionPixelSize(R.dimen.highlight_guide_child_item_space).also { space ->
                    val margin = Rect(space, space, space, space)
                    // The same rect, with equal space on all four sides, is passed for all three
                    // arguments.
                    val decoration = MarginRectItemDecoration(margin, margin, margin)
                    addItemDecoration(decoration)
                }
                adapter = listAdapter
            }
        }
    }
}
