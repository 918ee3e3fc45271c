/*
 * Feeds a list of preview letters, choosing a wide cool-fonts cell for letters spanning more than
 * one column and a plain preview cell for everything else. getSpanCount reports each item's column
 * width, and setPreviews swaps the whole list and redraws. The click listener is given to holders
 * at creation, so it must be set before rows appear.
 */
package com.bralerix.zallerio.preview.feed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.zallerio.preview.ZalleRioPreviewLetter
import app.zallerio.preview.ZalleRioPreviewListener
import com.bralerix.app.data.model.common.Item
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

@SuppressLint("NotifyDataSetChanged")
class ZalleRioFeedPreviewListAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Item>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var onItemClickListener: ZalleRioPreviewListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        // Example: a letter with spanCount 2 gets the cool-fonts type, while spanCount 1 or 0, a
        // non-letter, or a position past the end gets the preview type.
        if (item is ZalleRioPreviewLetter && item.spanCount > 1) {
            // The layout IDs serve only as distinct view-type keys; the holders inflate their own
            // bindings.
            return R.layout.item_cool_font_content_feed_coolfonts
        }
        return R.layout.item_cool_font_content_feed_preview
    }

    fun getSpanCount(position: Int): Int {
        val item = items.getOrNull(position)
        if (item is ZalleRioPreviewLetter) {
            return item.spanCount
        }
        // Non-letters and out-of-range positions count as one column.
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        when (holder) {
            is ZalleRioFeedPreviewViewHolder -> holder.bind(item as? ZalleRioPreviewLetter)
            is ZalleRioFeedCoolFontsViewHolder -> holder.bind(item as? ZalleRioPreviewLetter)
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_cool_font_content_feed_coolfonts -> ZalleRioFeedCoolFontsViewHolder.create(
                inflater,
                parent,
                onItemClickListener
            )

            else -> ZalleRioFeedPreviewViewHolder.create(
                inflater,
                parent,
                onItemClickListener
            )
        }
    }

    fun setPreviews(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
