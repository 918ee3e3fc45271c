/*
 * Feeds a RecyclerView a list of background choices that repeats without end, and keeps each
 * choice's selected and loading flags. It reports a count of Int.MAX_VALUE and maps each adapter
 * position back onto the stored list by modulo. Callers mark a download with showDownloadLoading,
 * then mark the result with selectItem or clear it with deselectAll. Each of these changes the
 * shared item objects in place and redraws all rows, and getSelectBackgroundItem reads the
 * selection back.
 */
package com.quaberia.diy.theme.preview.optimize.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.preview.optimize.vh.DiyPreviewBgViewHolder
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem

class DiyPreviewBackgroundAdapter(
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((DiyBackgroundItem, Int) -> Unit)? = null

    private val items = mutableListOf<Any>()
    private val inflater = LayoutInflater.from(context)

    /**
     * Wraps a virtual position onto the list: with 4 items, position 9 maps to 1. The list must
     * not be empty, since modulo by zero throws.
     */
    private fun getRealPos(position: Int) = position % (items.size)

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    fun setList(list: List<Any>) {
        // An empty list is ignored, and the previous items stay.
        if (list.isEmpty()) return
        // Items are replaced only when the list differs. An equal list keeps the old item
        // objects and their flags.
        if (list.size != this.items.size || list != this.items) {
            this.items.clear()
            this.items.addAll(list)
        }
        // Rows are redrawn even when an equal list was kept.
        notifyDataSetChanged()
    }

    fun deselectAll() {
        val indices = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item is DiyBackgroundItem && item.hasSelect) {
                indices.add(index)
                item.hasSelect = false
                item.hasLoading = false
            }
        }
        if (indices.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guards the modulo in getRealPos against an empty list.
        if (items.isEmpty()) return
        val realPos = getRealPos(position)
        val value = items[realPos]
        if (value is DiyBackgroundItem) {
            if (holder is DiyPreviewBgViewHolder) {
                holder.bind(value)
            }
            holder.itemView.setOnClickListener {
                // This passes the virtual position, not the wrapped index. The list index is
                // position modulo the item count.
                onItemClick?.invoke(value, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DiyPreviewBgViewHolder.create(inflater, parent)
    }

    fun selectItem(imageLocalPath: String, url: String, loading: Boolean) {
        items.forEachIndexed { index, item ->
            if (item is DiyBackgroundItem) {
                // Any earlier selection is cleared first, so only items whose resourceURL equals
                // url end up selected.
                if (item.hasSelect) {
                    item.hasSelect = false
                }
                if (item.diyContent.resourceURL == url) {
                    item.hasSelect = true
                    item.imageLocalUri = imageLocalPath
                }
                // The loading flag is written to every background item, not only to the match.
                item.hasLoading = loading
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    fun showDownloadLoading(bgItem: DiyBackgroundItem) {
        items.forEachIndexed { index, item ->
            if (item is DiyBackgroundItem) {
                // An earlier item still shown as loading is reset. A selected item that is not
                // loading keeps its selection.
                if (item.hasLoading) {
                    item.hasSelect = false
                    item.hasLoading = false
                }
                if (item.key == bgItem.key) {
                    item.hasSelect = false
                    item.hasLoading = true
                }
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    fun getSelectBackgroundItem(): DiyBackgroundItem? {
        // Returns the first selected item in list order, or null when none is selected or the list
        // is empty.
        items.forEach {
            if (it is DiyBackgroundItem && it.hasSelect) {
                return it
            }
        }
        return null
    }
}
