/*
 * Feeds a RecyclerView with a mixed list of title rows and theme-pack rows, choosing a view type
 * for each item and building the matching view holder. submitList replaces every item at once and
 * redraws the whole list. A pack row reports its item to the shared listener either when the row
 * itself is tapped or through the callback handed to its inner icon grid.
 */
package com.bralerix.zallerio.tryout

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback2.Callback
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.TitleItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.zallerio.tryout.vh.TryoutIconTitleViewHolder
import com.bralerix.zallerio.tryout.vh.TryoutIconViewHolder

@SuppressLint("NotifyDataSetChanged")
class TryoutIconListAdapter(context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row taps read this property when the tap happens, but holder.bind receives its value at bind
     * time, so a listener set after binding reaches the inner grid only once rows are bound again.
     */
    var onCommonItemClickListener: Callback<ThemePackItem>? = null
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<Item>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * TitleItem maps to 1 and everything else maps to 0, including a null from an out-of-range
     * position; onCreateViewHolder relies on the same two numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items.getOrNull(position)) {
            is TitleItem -> {
                1
            }
            else -> {
                0
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Title rows, and type-0 rows whose item is not a ThemePackItem, are left unbound.
        if (holder is TryoutIconViewHolder && item is ThemePackItem) {
            holder.bind(item, onCommonItemClickListener)
            holder.itemView.setOnClickListener {
                onCommonItemClickListener?.onResult(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            TryoutIconTitleViewHolder.create(inflater, parent)
        } else {
            TryoutIconViewHolder.create(inflater, parent)
        }
    }

    fun submitList(list: List<Item>) {
        // An empty list returns early, so the items shown before stay on screen.
        if (list.isNullOrEmpty()) {
            return
        }
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

}
