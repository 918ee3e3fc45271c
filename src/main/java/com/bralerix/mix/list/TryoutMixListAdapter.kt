/*
 * Shows MixResourceWrapperItem rows in a RecyclerView, picking a view holder by each item's
 * viewType and binding it only when the item's payload matches that holder. Unknown view types get
 * a SpaceViewHolder, and a mismatched or missing payload leaves the holder unbound. submitList
 * replaces the whole content, while updateZalleRio copies unlocked-font state into existing items
 * and refreshes only the rows that changed.
 */
package com.bralerix.mix.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.mix.data.MixResourceWrapperItem
import com.bralerix.mix.list.vh.TryoutMixIconGroupViewHolder
import com.bralerix.mix.list.vh.TryoutMixThemePackGroupViewHolder
import com.bralerix.mix.list.vh.TryoutMixWidgetGroupViewHolder
import app.image.DeviceInfo
import app.home.item.IconGroup2
import app.home.item.ThemePackGroup
import app.home.item.WidgetGroup

class TryoutMixListAdapter(
    private val onMixClickListener: MixClickListener?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<MixResourceWrapperItem>()

    /**
     * Returns a copy, so callers cannot change the adapter's backing list.
     */
    fun getData(): List<MixResourceWrapperItem> = items.toList()

    fun getItem(position: Int): MixResourceWrapperItem? {
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions map to view type 0, which onCreateViewHolder turns into a
        // SpaceViewHolder.
        return items.getOrNull(position)?.viewType ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        val data = item?.item
        if (holder is TryoutMixIconGroupViewHolder && data is IconGroup2) {
            // item!! cannot throw here, because data is non-null only when item is.
            holder.bind(data, item!!.viewType, item.viewType)
        } else if (holder is TryoutMixWidgetGroupViewHolder && data is WidgetGroup) {
            holder.bind(data, item!!.viewType, item.viewType)
        } else if (holder is TryoutMixThemePackGroupViewHolder && data is ThemePackGroup) {
            holder.bind(data, item!!.viewType, item.viewType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            19 -> {
                TryoutMixThemePackGroupViewHolder.create(
                    parent,
                    onMixClickListener,
                    DeviceInfo.dpToPxInt(10)
                )
            }

            20 -> {
                TryoutMixIconGroupViewHolder.create(parent, onMixClickListener)
            }

            18 -> {
                TryoutMixWidgetGroupViewHolder.create(parent, onMixClickListener)
            }

            else -> SpaceViewHolder.create(parent)
        }
    }

    fun submitList(list: List<MixResourceWrapperItem>) {
        // An empty list is ignored, so this cannot clear the adapter; otherwise all old rows are
        // removed and all new rows inserted without diffing, so every row rebinds.
        if (list.isNotEmpty()) {
            val oldSize = items.size
            items.clear()
            // oldSize is read before clear because the removal notice needs the previous count.
            notifyItemRangeRemoved(0, oldSize)
            items.addAll(list)
            notifyItemRangeInserted(0, itemCount)
        }
    }

    fun updateZalleRio() {
        val updateIndexes = mutableListOf<Int>()
        val unlockedFonts = LimitUnlockManager.getUnlockedCoolFonts()
        // Example: if the resource in row 4 is now among the unlocked fonts but isAdded is false,
        // the flag flips to true and only row 4 is refreshed.
        items.forEachIndexed { index, item ->
            val resourceItem = item.item
            if (resourceItem is ZalleRioResourceItem) {
                val resource = resourceItem.resource
                val isAdded = unlockedFonts.contains(resource)
                if (resource.isAdded != isAdded) {
                    resource.isAdded = isAdded
                    updateIndexes += index
                }
            }
        }
        // Changed rows are collected first and notified after the loop finishes.
        for (i in updateIndexes) {
            notifyItemChanged(i)
        }
    }
}
