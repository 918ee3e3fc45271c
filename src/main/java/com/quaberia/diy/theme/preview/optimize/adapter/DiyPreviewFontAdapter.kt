/*
 * Backs an effectively endless RecyclerView of font entries. It reports Integer.MAX_VALUE items
 * and maps each adapter position onto the stored list by modulo, so the fonts repeat as the user
 * scrolls. setList fills the list and ignores empty input. The select and loading methods then
 * change the isSelect and isLoading flags on the stored DiyFontInfoItem objects in place and
 * redraw the whole list. Entries of any other type are kept but never bound or changed.
 */
package com.quaberia.diy.theme.preview.optimize.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.preview.optimize.vh.DiyPreviewFontViewHolder
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.bralerix.font.FontInfo

/**
 * @desp: 字体item适配器，getItemCount返回int最大值
 */
class DiyPreviewFontAdapter(val context: Context) :
    RecyclerView.Adapter<DiyPreviewFontViewHolder>() {

    companion object {
        private const val TAG = "DiyFontAdapter"
    }

    /**
     * Created once from the constructor context and reused for every view holder.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Typed as Any, so the list may mix types; only DiyFontInfoItem entries are bound or flagged.
     */
    private val items = ArrayList<Any>()

    /**
     * Receives the raw adapter position, which can far exceed items.size; getRealPos maps it back
     * to a list index.
     */
    var onItemClick: ((DiyFontInfoItem, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyPreviewFontViewHolder {
        return DiyPreviewFontViewHolder.create(inflater, parent)
    }

    override fun getItemCount(): Int {
        // The int maximum lets the list scroll almost without end; the real count is items.size.
        return Integer.MAX_VALUE
    }

    override fun onBindViewHolder(holder: DiyPreviewFontViewHolder, position: Int) {
        // Needed because getRealPos divides by items.size; with no items nothing is bound and the
        // holder keeps its old content.
        if (items.isNotEmpty()) {
            val index = getRealPos(position)
            val fontItem = items[index]
            if (fontItem is DiyFontInfoItem) {
                holder.bind(fontItem)
                // The listener is replaced on each bind, since a recycled holder still carries the
                // previous item's listener.
                holder.itemView.setOnClickListener {
                    onItemClick?.invoke(fontItem, position)
                }
            }
        }
    }

    /**
     * With 5 fonts, position 12 gives 12 % 5 = 2. items must be non-empty, otherwise the modulo by
     * zero throws ArithmeticException.
     */
    fun getRealPos(position: Int): Int {
        return position % items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Any>) {
        // Empty input leaves both the current items and the view untouched.
        if (list.isEmpty()) {
            return
        }

        // Items are replaced only when the list changes; an equal list keeps the old
        // objects and their flags, though the view is still refreshed.
        if (list.size != items.size || list != items) {
            items.clear()
            items.addAll(list)
        }
        // Runs even for an unchanged list, so flags changed in place are redrawn.
        notifyDataSetChanged()
    }

    /**
     * Returns the first flagged entry in list order, or null if none is flagged.
     */
    fun getSelectItem(): DiyFontInfoItem? {
        for (item in items) {
            if (item is DiyFontInfoItem && item.isSelect) {
                return item
            }
        }
        return null
    }

    /**
     * The result is an index into items, not an adapter position; it is -1 when nothing is
     * selected.
     */
    fun getSelectItemPosition(): Int {
        for ((index, item) in items.withIndex()) {
            if (item is DiyFontInfoItem && item.isSelect) {
                return index
            }
        }
        return -1
    }

    /**
     * Matches by info equality, not identity. Every entry whose info equals the argument ends up
     * selected, all others are deselected, and every loading flag is cleared.
     */
    fun selectItem(selectItem: DiyFontInfoItem) {
        for (item in items) {
            if (item is DiyFontInfoItem) {
                if (item.isSelect) {
                    item.isSelect = false
                }
                if (item.info == selectItem.info) {
                    item.isSelect = true
                }
                item.isLoading = false
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    /**
     * 显示下载loading，关闭之前的下载loading
     */
    fun showDownloadLoading(selectItem: DiyFontInfoItem) {
        // An entry that was loading goes back to unselected; the match becomes loading and
        // unselected. Other selections are left as they are.
        for (item in items) {
            if (item is DiyFontInfoItem) {
                if (item.isLoading) {
                    item.isSelect = false
                    item.isLoading = false
                }
                if (item.info == selectItem.info) {
                    item.isSelect = false
                    item.isLoading = true
                }
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    /**
     * Only entries that are loading are reset, and they also lose their selection; entries that
     * are only selected keep it.
     */
    fun closeAllLoadingItem() {
        val removeIndex = ArrayList<Int>()
        for ((index, item) in items.withIndex()) {
            if (item is DiyFontInfoItem) {
                if (item.isLoading) {
                    removeIndex.add(index)
                    item.isSelect = false
                    item.isLoading = false
                }
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    /**
     * Works like selectItem but matches against a FontInfo. On a match it also sets the status and
     * applies the typeface of the argument to the item's own info object.
     */
    fun selectItemUpdateFont(font: FontInfo) {
        for (item in items) {
            if (item is DiyFontInfoItem) {
                val fontInfo = item.info
                if (item.isSelect) {
                    item.isSelect = false
                }
                if (item.info == font) {
                    item.isSelect = true
                    fontInfo.setStatus(2)
                    fontInfo.applyFont(font.font)
                }
                item.isLoading = false
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }
}
