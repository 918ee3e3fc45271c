/*
 * Feeds a RecyclerView with PriveRixItem rows, choosing a holder class from each item's type and
 * binding it with one shared pair of pixel heights. The host subclasses it to handle taps: a tap
 * on an unlocked item goes to onItemApplyClick, otherwise to onItemUnlockClick. setList and
 * updateItemLoading both change the single items list and then redraw every row.
 */
package com.bralerix.app.detail.theme2.unlock

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ad.converter.dpToPx
import priverix.PriveRixItem

abstract class PackDialogResourceListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = ArrayList<PriveRixItem>()
    /**
     * Pixel heights given to every holder: first (100dp) when an item's isLoading is true, second
     * (80dp) otherwise.
     */
    private val pair = Pair(context.dpToPx(100F), context.dpToPx(80F))

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The item's own type is the view type, so the mapping in onCreateViewHolder picks the holder
     * class.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is UnlockDialogIconViewHolder -> holder.bind(item, pair)
            is UnlockDialogWidgetViewHolder -> holder.bind(item, pair)
            is UnlockDialogWallpaperHolder -> holder.bind(item, pair)
        }
        // The listener is set again on every bind, so a recycled view acts on the item now at this
        // position; isUnlocked is read when the tap happens.
        holder.itemView.setOnClickListener {
            if (item.isUnlocked) {
                onItemApplyClick(item)
            } else {
                onItemUnlockClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 3 and 5 are widget items, 4 is an icon item, anything else is shown as a wallpaper
        return when (viewType) {
            3, 5 -> UnlockDialogWidgetViewHolder.create(inflater, parent)
            4 -> UnlockDialogIconViewHolder.create(inflater, parent)
            else -> UnlockDialogWallpaperHolder.create(inflater, parent)
        }
    }

    fun setList(list: List<PriveRixItem>) {
        // An empty list keeps the current items, but the redraw below still runs.
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun updateItemLoading(type: Int, loading: Boolean) {
        // With type 4 and loading true, every type-4 item gets isVisible true and all others
        // false; with loading false, every item is cleared.
        items.forEach {
            it.isVisible = it.type == type && loading
        }
        notifyDataSetChanged()
    }

    abstract fun onItemUnlockClick(item: PriveRixItem)

    abstract fun onItemApplyClick(item: PriveRixItem)
}
