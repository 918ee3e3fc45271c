/*
 * Backs the DIY theme grid with a list of mixed Item rows, which are theme items and content ads.
 * Each row's type comes from its item's class: ads use the ad view holder and everything else uses
 * DiyThemeViewHolder. Edit mode is stored on each ThemeItem and shown by rebinding every row. A
 * deletion removes one row, found by its key.
 */
package com.bralerix.app.main.diy.theme

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.diy.theme.vh.DiyThemeViewHolder
import com.bralerix.app.main.font.vh.HomeDravoZoViewHolder
import com.bralerix.handwriting.model.ContentAdItem
import com.synovik.inputmethod.databinding.ItemHomeDravoZoBinding

class DiyThemeListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_THEME_ITEM = 0
        const val VIEW_TYPE_AD_ITEM = 1
    }

    /**
     * Passed to each theme view holder when it is created, so assigning it later does not reach
     * holders that already exist.
     */
    var onItemClick: ThemeItemListener? = null
    private val inflater = LayoutInflater.from(context)
    /**
     * Entries are copied in by setFontList, but the ThemeItem objects are shared with the caller,
     * so isEditing changes are visible there too.
     */
    private val items = ArrayList<Item>()

    fun closeListEdit() {
        for (i in items) {
            if (i is ThemeItem) {
                i.isEditing = false
            }
        }
        // Rebinds every row, ads included, so each theme cell picks up its cleared editing flag.
        notifyItemRangeChanged(0, items.size)
    }

    fun deleteItem(themeKey: String) {
        val index = items.indexOfFirst { item ->
            item is ThemeItem && item.key == themeKey
        }
        // indexOfFirst returns -1 when no theme has this key, so a missing or already deleted key
        // does nothing; with duplicate keys only the first is removed.
        if (index in items.indices) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items.getOrNull(position) is ThemeItem) {
            VIEW_TYPE_THEME_ITEM
        } else if (items.getOrNull(position) is ContentAdItem) {
            VIEW_TYPE_AD_ITEM
        } else {
            // Other item types fall back to the default type 0, the same value as
            // VIEW_TYPE_THEME_ITEM, so they get a theme holder that is bound with null.
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is DiyThemeViewHolder) {
            holder.bind(item as? ThemeItem)
        } else if (holder is HomeDravoZoViewHolder) {
            holder.bind(item as? ContentAdItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_AD_ITEM) {
            val binding = ItemHomeDravoZoBinding.inflate(inflater, parent, false)
            HomeDravoZoViewHolder.create(binding)
        } else {
            DiyThemeViewHolder.create(inflater, parent, onItemClick)
        }
    }

    fun openListEdit() {
        for (i in items) {
            if (i is ThemeItem) {
                i.isEditing = true
            }
        }
        notifyItemRangeChanged(0, items.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFontList(list: List<Item>) {
        items.clear()
        if (list.isNotEmpty()) {
            items.addAll(list)
        }
        // The whole list is replaced, so a full refresh is used instead of per-row notifications.
        notifyDataSetChanged()
    }
}
