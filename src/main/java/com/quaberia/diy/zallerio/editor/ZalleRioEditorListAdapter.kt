/*
 * Drives a mixed RecyclerView of editor rows: groups, add items, ads and a done row. setData
 * replaces the whole list and redraws it. getItemViewType maps each item's class to a view type
 * constant, and onCreateViewHolder builds the matching holder, passing itemListener only to the
 * group and add holders. onBindViewHolder dispatches on the holder's class and casts the item with
 * as?, so a mismatched item arrives at bind as null.
 */
package com.quaberia.diy.zallerio.editor

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaberia.diy.zallerio.editor.vh.ZalleRioEditorGroupViewHolder
import com.quaberia.diy.zallerio.model.editor.ZalleRioEditorGroup
import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.editor.ItemListener
import com.bralerix.handwriting.editor.vh.EditAdViewHolder
import com.bralerix.handwriting.editor.vh.EditDoneViewHolder
import com.bralerix.handwriting.editor.vh.EditorAddViewHolder
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.editor.EditItemDone
import com.bralerix.handwriting.model.editor.EditorAddItem

class ZalleRioEditorListAdapter(
    context: Context, private val itemListener: ItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_DONE = 1
        private const val VIEW_TYPE_AD = 2
        private const val VIEW_TYPE_GROUP = 3
        private const val VIEW_TYPE_ITEM = 4
    }

    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<Item>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * getOrNull gives null for an out-of-range position, which falls to the else branch. An item
     * of any other class does the same and gets the superclass default of 0, which
     * onCreateViewHolder treats like VIEW_TYPE_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items.getOrNull(position)) {
            is ZalleRioEditorGroup -> VIEW_TYPE_GROUP
            is EditorAddItem -> VIEW_TYPE_ITEM
            is ContentAdItem -> VIEW_TYPE_AD
            is EditItemDone -> VIEW_TYPE_DONE
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is EditAdViewHolder) {
            holder.bind(item as? ContentAdItem)
        } else if (holder is EditorAddViewHolder) {
            holder.bind(item as? EditorAddItem)
        } else if (holder is ZalleRioEditorGroupViewHolder) {
            holder.bind(item as? ZalleRioEditorGroup)
        } else if (holder is EditDoneViewHolder) {
            holder.bind(item as? EditItemDone)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DONE -> EditDoneViewHolder.create(inflater, parent)
            VIEW_TYPE_AD -> EditAdViewHolder.create(inflater, parent)
            VIEW_TYPE_GROUP -> ZalleRioEditorGroupViewHolder.inflate(inflater, parent, itemListener)
            else -> EditorAddViewHolder.create(inflater, parent, itemListener)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Item>) {
        // Clearing before adding leaves exactly the new items, for example a three-item list
        // replacing five gives a count of 3. notifyDataSetChanged then rebinds every row, because
        // no per-item difference is computed.
        items.apply {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }
}
