/*
 * Backs a RecyclerView of font entries held in a private mutable list that setList replaces
 * wholesale. Selection and download-loading are mutable flags on each DiyFontInfoItem. The select
 * methods clear every selection and loading flag, mark the target, and redraw the whole list. The
 * loading methods redraw only the rows whose flags they changed. Row taps go out through
 * onItemClick with the item and its bound position.
 */
package com.quaberia.diy.theme.res.font

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.font.vh.DiyFontViewHolder
import com.bralerix.font.FontInfo

class DiyFontAdapter(
    val context: Context,
) : RecyclerView.Adapter<DiyFontViewHolder>() {

    companion object {
        private const val TAG = "DiyFontAdapter"
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val items: MutableList<DiyFontInfoItem> = mutableListOf()

    override fun getItemCount(): Int = items.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyFontViewHolder {
        return DiyFontViewHolder.create(
            inflater, parent,
        )
    }

    /**
     * Returns the backing list itself, not a copy, so it shows later setList calls and flag
     * changes.
     */
    fun getList(): List<DiyFontInfoItem> {
        return items
    }

    /**
     * Returns the first selected entry in list order, or null when none is marked.
     */
    fun getSelectItem(): DiyFontInfoItem? {
        for (i in items) {
            if (i.isSelect) {
                return i
            }
        }
        return null
    }

    /**
     * Returns the index of the first selected entry, or -1 when none is selected; for example,
     * flags false, true, true give 1.
     */
    fun getSelectItemPosition(): Int {
        for ((index, item) in items.withIndex()) {
            if (item.isSelect) {
                return index
            }
        }
        return -1
    }

    /**
     * Clears every selection and loading flag, then marks only the entry at position. A position
     * outside 0 to size-1 matches no index and leaves nothing selected.
     */
    fun selectItem(position: Int) {
        val removeIndexList = mutableListOf<Int>()
        val insetIndexList = mutableListOf<Int>()
        for ((index, font) in items.withIndex()) {
            if (font.isSelect) {
                removeIndexList.add(index)
                font.isSelect = false
            }
            if (index == position) {
                insetIndexList.add(index)
                font.isSelect = true
            }
            font.isLoading = false
        }
        notifyDataSetChanged()
    }

    /**
     * Matches by equality of item.info with font, not by position. Each matching entry is
     * selected, has its status set to 2 and gets font.font applied.
     */
    fun selectItemUpdateFont(font: FontInfo) {
        val removeIndexList = mutableListOf<Int>()
        val insetIndexList = mutableListOf<Int>()
        for ((index, item) in items.withIndex()) {
            val info = item.info
            if (item.isSelect) {
                removeIndexList.add(index)
                item.isSelect = false
            }
            if (item.info == font) {
                insetIndexList.add(index)
                item.isSelect = true
                info.setStatus(2)
                info.applyFont(font.font)
            }
            item.isLoading = false
        }
        notifyDataSetChanged()
    }

    /**
     * Moves the spinner to one row. Rows already loading lose both flags, and the target becomes
     * loading and unselected. For example, loading at 3 and position 5 redraws 3, then 5.
     */
    fun showDownloadLoading(position: Int) {
        val removeIndexList = mutableListOf<Int>()
        val insetIndexList = mutableListOf<Int>()
        for ((index, font) in items.withIndex()) {
            if (font.isLoading) {
                removeIndexList.add(index)
                font.isSelect = false
                font.isLoading = false
            }
            if (index == position) {
                insetIndexList.add(index)
                font.isSelect = false
                font.isLoading = true
            }
        }

        removeIndexList.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
        insetIndexList.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    /**
     * Only rows that were loading are changed and redrawn; selected rows that are not loading keep
     * their selection.
     */
    fun closeAllLoadingItem() {
        val removeIndexList = mutableListOf<Int>()
        for ((index, font) in items.withIndex()) {
            if (font.isLoading) {
                removeIndexList.add(index)
                font.isSelect = false
                font.isLoading = false
            }
        }

        removeIndexList.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<DiyFontInfoItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    var onItemClick: ((data: DiyFontInfoItem, position: Int) -> Unit)? = null

    override fun onBindViewHolder(holder: DiyFontViewHolder, position: Int) {
        val binding = items[position]
        holder.bind(binding)
        // The listener captures this bind's position and is replaced on every bind, so a rebind
        // after a notify gives it the current index.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(binding, position)
        }
    }

}
