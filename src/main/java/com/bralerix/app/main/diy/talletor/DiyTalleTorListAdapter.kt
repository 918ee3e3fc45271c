/*
 * Keeps its own list of TalleTor feed items for a RecyclerView and binds each one through
 * DiyTalleTorItemViewHolder. Callers replace the whole list with setitems, remove one entry by key
 * with deleteFont, and set every item's isEdit flag with openItemsEdit or closeItemsEdit. Each of
 * these ends with a notify call so the grid redraws.
 */
package com.bralerix.app.main.diy.talletor

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.talletor.model.create.TalleTorFeedItem
import com.bralerix.app.main.diy.talletor.vh.DiyTalleTorItemViewHolder
import com.bralerix.app.main.font.handwriting.FontItemListener

@SuppressLint("NotifyDataSetChanged")
class DiyTalleTorListAdapter(context: Context) :
    RecyclerView.Adapter<DiyTalleTorItemViewHolder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val items = ArrayList<TalleTorFeedItem>()
    /**
     * Passed to each holder in onCreateViewHolder, so it should be set before the list first lays
     * out.
     */
    private var stateListener: FontItemListener? = null

    fun getStateListener(): FontItemListener? {
        return stateListener
    }

    fun setStateListener(stateListener: FontItemListener?) {
        this.stateListener = stateListener
    }

    /**
     * Copies the entries into the adapter's own ArrayList, so later changes to the caller's list
     * do not reach the grid. An empty list just clears the grid.
     */
    fun setitems(list: List<TalleTorFeedItem>) {
        items.clear()
        if (list.isNotEmpty()) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Removes only the first item whose key matches. With no match, index stays -1, the range
     * check fails, and nothing is removed or notified.
     */
    fun deleteFont(textKey: String) {
        var index = -1
        for (i in items.indices) {
            val item = items[i]
            if (item.key == textKey) {
                index = i
                break
            }
        }
        if (index in 0..items.lastIndex) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun openItemsEdit() {
        for (item in items) {
            item.isEdit = true
        }
        // Marks every row as changed so each one is rebound and its holder reads the new isEdit
        // flag. On an empty list the count is zero and nothing is rebound.
        notifyItemRangeChanged(0, items.size)
    }

    fun closeItemsEdit() {
        for (item in items) {
            item.isEdit = false
        }
        notifyItemRangeChanged(0, items.size)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DiyTalleTorItemViewHolder {
        return DiyTalleTorItemViewHolder.create(layoutInflater, parent, stateListener)
    }

    override fun onBindViewHolder(
        holder: DiyTalleTorItemViewHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }
}
