/*
 * Feeds britenix content previews to a RecyclerView from a private copy of a list of Items.
 * getItemViewType maps PlaceholderItem slots to the fake view type, and onCreateViewHolder picks
 * the holder class from that type. The listener is handed to each content holder when it is
 * created.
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
import com.bralerix.app.detail.britenix.adapter.vh.BriteNixItemViewHolder
import com.bralerix.app.main.britenix.detail.BritenixContentViewItem

class BriteNixPreviewAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = mutableListOf<Item>()

    /**
     * Content holders capture this value when they are created, so set it before the first layout;
     * holders made earlier keep the old listener.
     */
    var itemStateListener: ItemStateListener? = null

    /**
     * Copies the caller's list, so later changes to that list do not show until setList runs
     * again, and every row is redrawn.
     */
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
        // getOrNull stops an out-of-range position from throwing; such a position counts as a
        // normal row.
        return if (items.getOrNull(position) is PlaceholderItem) {
            VIEW_TYPE_FAKE_VIEW
        } else {
            VIEW_TYPE_NORMAL
        }
    }

    /**
     * Every PlaceholderItem slot gets the fake holder; all other items get the britenix content
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_FAKE_VIEW) {
            KaoMjiFakeViewHolder.create(inflater, parent)
        } else {
            BriteNixItemViewHolder.create(inflater, parent, itemStateListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Fake holders have nothing to bind, so the when does nothing for them.
        when (holder) {
            is BriteNixItemViewHolder -> {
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
