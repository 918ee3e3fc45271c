/*
 * Feeds a mixed list of widget rows and ad slots to a RecyclerView, choosing the holder by whether
 * an entry is a NativeAdItem. The host loads the list with setList, then drives state through
 * position-based calls that mutate the shared WidgetItem objects and refresh the view. Positions
 * index the full list, ad slots included.
 */
package com.bralerix.app.detail.widget.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerAd
import callback2.IntCallback
import com.kk.widget.model.Widget
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.widget.WidgetItem
import widget.host.WidgetManager

@SuppressLint("NotifyDataSetChanged")
class WidgetListAdapter(
    context: Context,
    private val stateListener: WidgetManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val VIEW_TYPE_WIDGET = 0
        const val VIEW_TYPE_AD = 1
    }
    private val inflater = LayoutInflater.from(context)
    /**
     * WidgetItem entries are changed in place, so their flags persist across rebinds.
     */
    private val items = mutableListOf<Item>()

    /**
     * Receives the position of each ad row bound while it has no ad, again on every such rebind.
     */
    var onAdAbsentListener: IntCallback? = null

    fun setList(list: List<Item>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is NativeAdItem) VIEW_TYPE_AD
        else VIEW_TYPE_WIDGET
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_AD) WidgetAdViewHolder.create(inflater, parent)
        else WidgetItemViewHolder.create(inflater, parent, stateListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is WidgetItemViewHolder) {
            // A widget holder bound to an entry that is not a WidgetItem gets null and leaves its
            // views unchanged.
            holder.bind(item as? WidgetItem, position)
        } else if (holder is WidgetAdViewHolder) {
            val ad = (item as? NativeAdItem)?.ad
            holder.bind(ad)
            if (ad == null) onAdAbsentListener?.onResult(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns the first locked widget with its full-list index; e.g. [ad, unlocked, locked] yields
     * index 2.
     */
    fun findLockWidgetPosition(): Pair<Widget, Int>? {
        items.forEachIndexed { index, item ->
            if (item is WidgetItem) {
                if (!item.widget.unlocked) {
                    return item.widget to index
                }
            }
        }
        return null
    }

    fun showItemLoading(position: Int) {
        items.forEachIndexed { index, item ->
            if (item is WidgetItem) {
                // Only the given position ends up loading; a position that is not a WidgetItem
                // leaves none loading.
                item.loading = index == position
            }
        }
        notifyDataSetChanged()
    }

    fun unlockItemByPosition(position: Int) {
        // Out-of-range or non-widget positions change nothing.
        items.getOrNull(position)?.let { item ->
            if (item is WidgetItem) {
                item.widget.unlocked = true
                // reset loading state of all items
                items.filterIsInstance<WidgetItem>().forEach {
                    it.loading = false
                }
                notifyDataSetChanged()
            }
        }
    }

    fun getItemWidget(position: Int): Widget? {
        return (items.getOrNull(position) as? WidgetItem)?.widget
    }

    fun insertFeedAd(ad: BannerAd) {
        // Only the first ad slot is filled, and only while it has no ad; otherwise the new ad is
        // ignored.
        val adIndex = items.indexOfFirst { it is NativeAdItem }
        val success = adIndex != -1
        if (!success) return
        val adItem = items.getOrNull(adIndex) as? NativeAdItem
        if (adItem?.ad != null) return
        items[adIndex] = NativeAdItem(ad)
        notifyItemChanged(adIndex)
    }

    fun closeAllItemLoading() {
        items.filterIsInstance<WidgetItem>().forEach {
            it.loading = false
        }
        notifyDataSetChanged()
    }
}
