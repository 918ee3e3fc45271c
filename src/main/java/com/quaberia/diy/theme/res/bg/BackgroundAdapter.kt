/*
 * RecyclerView adapter that shows one mixed list of section titles, action entries, loading rows
 * and background images. setList replaces the whole list. The selection and loading flags live on
 * the DiyBackgroundItem objects themselves. deselectAll, selectItem and showDownloadLoading change
 * those flags in place and then tell the RecyclerView which rows to redraw. A tap on any row
 * passes that row's item to onItemClick.
 */
package com.quaberia.diy.theme.res.bg

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.quaberia.diy.theme.res.bg.model.BackgroundTitle
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.bg.vh.BgActionViewHolder
import com.quaberia.diy.theme.res.bg.vh.BgTitleViewHolder
import com.quaberia.diy.theme.res.bg.vh.BgViewHolder
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingItem

class BackgroundAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val items = mutableListOf<Item>()

    /**
     * Receives the item captured when the row was last bound. While this is null, taps do nothing.
     */
    var onItemClick: ((Item) -> Unit)? = null

    /**
     * Builds a new list with only the background entries, kept in display order. Titles, actions
     * and loading rows are skipped.
     */
    fun getBackgroundList() = items.filterIsInstance<DiyBackgroundItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type depends only on the item's class. Any item that is not a title, action or
     * loading item gets the image type, even if it is not a DiyBackgroundItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when(items[position]) {
            is BackgroundTitle -> {
                VIEW_TYPE_TITLE
            }
            is BackgroundActionItem -> {
                VIEW_TYPE_ACTION
            }
            is LoadingItem -> {
                VIEW_TYPE_LOADING
            }
            else -> {
                VIEW_TYPE_IMAGE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_TITLE -> {
                BgTitleViewHolder.create(inflater, parent)
            }
            VIEW_TYPE_ACTION -> {
                BgActionViewHolder.create(inflater, parent)
            }
            VIEW_TYPE_LOADING -> {
                FontLoadingViewHolder.create(parent)
            }
            else -> {
                BgViewHolder.create(inflater, parent)
            }
        }
    }

    /**
     * Each holder gets its item through an as? cast, so a mismatched item reaches bind as null.
     * FontLoadingViewHolder is never bound, but it still gets the click listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is BgTitleViewHolder) {
            holder.bind(item as? BackgroundTitle)
        } else if (holder is BgActionViewHolder) {
            holder.bind(item as? BackgroundActionItem)
        }  else if (holder is BgViewHolder) {
            holder.bind(item as? DiyBackgroundItem)
        }
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    /**
     * Returns the first selected background in list order. Returns null when nothing is selected
     * or the list is empty.
     */
    fun getSelectBackgroundItem(): DiyBackgroundItem? {
        return items.filterIsInstance<DiyBackgroundItem>().firstOrNull {
            it.hasSelect
        }
    }

    /**
     * Only rows that were selected are redrawn. Loading is cleared only on those rows, so a row
     * that is loading but not selected stays loading.
     */
    fun deselectAll() {
        val changedPositions = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item is DiyBackgroundItem) {
                if (item.hasSelect) {
                    changedPositions.add(index)
                    item.hasSelect = false
                    item.hasLoading = false
                }
            }
        }
        changedPositions.forEach { position ->
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Every background whose resourceURL equals url becomes selected and gets imageLocalPath.
     * isLoading is written to all backgrounds, not only the matches, so the whole list is redrawn.
     */
    fun selectItem(imageLocalPath: String, url: String, isLoading: Boolean) {
        val oldPositions = mutableListOf<Int>()
        val newPositions = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item is DiyBackgroundItem) {
                if (item.hasSelect) {
                    oldPositions.add(index)
                    item.hasSelect = false
                }
                if (item.diyContent.resourceURL == url) {
                    newPositions.add(index)
                    item.hasSelect = true
                    item.imageLocalUri = imageLocalPath
                }
                item.hasLoading = isLoading
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Item>) {
        items.clear()
        // Only references are copied into items, so flag changes made here also show on the
        // caller's item objects.
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Items are matched by key. Example: if row 3 is loading and bgItem matches row 5, row 3 loses
     * both flags and row 5 becomes loading and unselected. Rows 3 and then 5 are redrawn. If the
     * matched row was already loading, it is in both lists and is redrawn twice.
     */
    fun showDownloadLoading(bgItem: DiyBackgroundItem) {
        val oldPositions = mutableListOf<Int>()
        val newPositions = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item is DiyBackgroundItem) {
                if (item.hasLoading) {
                    oldPositions.add(index)
                    item.hasSelect = false
                    item.hasLoading = false
                }
                if (item.key == bgItem.key) {
                    newPositions.add(index)
                    item.hasSelect = false
                    item.hasLoading = true
                }
            }
        }
        oldPositions.forEach { position ->
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }
        newPositions.forEach { position ->
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }
    }

    companion object {
        /**
         * These ids only link getItemViewType to onCreateViewHolder, so they must stay distinct.
         */
        const val VIEW_TYPE_TITLE = 0
        const val VIEW_TYPE_ACTION = 1
        const val VIEW_TYPE_IMAGE = 2
        const val VIEW_TYPE_LOADING = 3
    }
}
