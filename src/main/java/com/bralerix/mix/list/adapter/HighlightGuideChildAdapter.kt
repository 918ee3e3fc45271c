/*
 * Shows a strip of at most four circular icons for one highlight guide, with images loaded by
 * Glide. setList replaces the backing list and rebinds every cell. The list keeps every item, but
 * getItemCount exposes only the first four, and the view holder reads the full list size to label
 * the fourth cell with the number of icons left out. A click on any cell calls the single
 * onItemClick callback, which receives no position or item, so the owner must capture whatever
 * context it needs.
 */
package com.bralerix.mix.list.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemHighlightGuideChildBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

@SuppressLint("NotifyDataSetChanged")
class HighlightGuideChildAdapter(
    val inflater: LayoutInflater,
) : RecyclerView.Adapter<HighlightGuideChildAdapter.HighlightGuideChildViewHolder>() {

    /**
     * Takes no arguments, so every cell reports the same click. When it is null, taps on cells do
     * nothing.
     */
    var onItemClick: (() -> Unit)? = null
    private val items: ArrayList<HighlightIconItem> = ArrayList()

    override fun getItemCount(): Int {
        // Caps the count at four, so only positions 0 to 3 are ever bound. Items past the fourth
        // are kept only to work out the overflow count; for example, 7 items give 4 cells.
        return items.size.coerceAtMost(4)
    }

    fun setList(list: List<HighlightIconItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: HighlightGuideChildViewHolder, position: Int) {
        holder.bind(items[position], position)
        // The callback is read when the tap happens, not when the cell is bound, so replacing
        // onItemClick later also affects cells already on screen.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightGuideChildViewHolder {
        return HighlightGuideChildViewHolder(
            ItemHighlightGuideChildBinding
                .inflate(inflater, parent, false)
        )
    }

    inner class HighlightGuideChildViewHolder(private val binding: ItemHighlightGuideChildBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Being an inner class, the holder reads the adapter's full items list, not just the four
         * visible ones.
         */
        fun bind(item: HighlightIconItem, position: Int) {
            Glide.with(binding.circleImage)
                .load(item.url)
                .into(binding.circleImage)

            // The last visible cell shows how many items did not fit.
            if (items.size > 4 && position == 3) {
                // For example, 6 items give 6 - 4 = 2 on cell 3. With exactly 4 items the test
                // above fails, and no count is shown.
                val coverCount = items.size - 4
                binding.tvCoverCount.apply {
                    text = context.getString(R.string.highlight_child_count, coverCount)
                    show()
                }
            } else {
                // Holders are recycled, so the label must be hidden again here. Otherwise a count
                // shown earlier would stay on a reused cell.
                binding.tvCoverCount.hide()
            }
        }
    }
}
