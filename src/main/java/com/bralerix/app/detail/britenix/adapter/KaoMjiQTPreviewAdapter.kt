/*
 * Feeds text-art and quote previews to a RecyclerView, keeping its own copy of the Items. The
 * slot's type decides the row: PlaceholderItem gives the fake view type and a
 * KaoMjiFakeViewHolder, and any other slot gives a KaoQTItemViewHolder. onBindViewHolder fills
 * only the content holders.
 */
package com.bralerix.app.detail.britenix.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.detail.britenix.ItemStateListener
import com.bralerix.app.detail.britenix.PlaceholderItem
import com.bralerix.app.detail.britenix.adapter.vh.KaoMjiFakeViewHolder
import com.bralerix.app.detail.britenix.adapter.vh.KaoQTItemViewHolder
import com.bralerix.app.main.britenix.detail.BritenixContentViewItem

class KaoMjiQTPreviewAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = mutableListOf<Item>()
    /**
     * Passed into each KaoQTItemViewHolder when it is created, so replacing it later does not
     * affect rows that already exist.
     */
    var itemStateListener: ItemStateListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Item>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // An index outside the list returns null from getOrNull and is treated as a normal row,
        // not a crash.
        return if (items.getOrNull(position) is PlaceholderItem) {
            VIEW_TYPE_FAKE_VIEW
        } else {
            VIEW_TYPE_NORMAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_FAKE_VIEW) {
            // Uses the same fake holder as BriteNixPreviewAdapter.
            KaoMjiFakeViewHolder.create(inflater, parent)
        } else {
            KaoQTItemViewHolder.create(inflater, parent, itemStateListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is KaoQTItemViewHolder -> {
                // A slot that is not a BritenixContentViewItem binds as null and shows empty text.
                val item: BritenixContentViewItem? = items[position] as? BritenixContentViewItem
                holder.bind(item, position)
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_NORMAL = 0
        const val VIEW_TYPE_FAKE_VIEW = 1
    }
}
