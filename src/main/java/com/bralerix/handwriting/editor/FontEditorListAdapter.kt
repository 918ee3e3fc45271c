/*
 * Shows a mixed list of editor rows (groups, add entries, ads and a done row) in a RecyclerView,
 * choosing a view holder by each item's runtime class. setData replaces the backing list and
 * rebinds everything. getItemViewType maps the class to a code, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder dispatches on the holder's class. Group and add holders
 * share the ItemListener so their clicks reach the owner.
 */
package com.bralerix.handwriting.editor

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.editor.vh.EditAdViewHolder
import com.bralerix.handwriting.editor.vh.EditDoneViewHolder
import com.bralerix.handwriting.editor.vh.EditorAddViewHolder
import com.bralerix.handwriting.editor.vh.EditorGroupViewHolder
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.editor.EditItemDone
import com.bralerix.handwriting.model.editor.EditorAddItem
import com.bralerix.handwriting.model.editor.EditorItemGroup

class FontEditorListAdapter(context: Context, private val itemListener: ItemListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items: ArrayList<Item> = arrayListOf()

    override fun getItemCount(): Int = items.size

    /**
     * An item of any other class gets super's default code 0, which matches no constant below, so
     * onCreateViewHolder's else builds an EditorAddViewHolder whose bind receives null from the
     * safe cast and returns early, leaving that row unfilled.
     */
    override fun getItemViewType(position: Int): Int {
        val item = this.items.getOrNull(position)
        return when (item) {
            is EditorItemGroup -> VIEW_TYPE_GROUP
            is EditorAddItem -> VIEW_TYPE_ITEM
            is ContentAdItem -> VIEW_TYPE_AD
            is EditItemDone -> VIEW_TYPE_DONE
            else -> super.getItemViewType(position)
        }
    }

    /**
     * The safe casts turn a mismatched item into null instead of throwing, and every holder's bind
     * accepts null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = this.items[position]
        when (holder) {
            is EditAdViewHolder -> holder.bind(item as? ContentAdItem)
            is EditorAddViewHolder -> holder.bind(item as? EditorAddItem)
            is EditorGroupViewHolder -> holder.bind(item as? EditorItemGroup)
            is EditDoneViewHolder -> holder.bind(item as? EditItemDone)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_AD -> EditAdViewHolder.create(inflater, parent)
            VIEW_TYPE_GROUP -> EditorGroupViewHolder.create(inflater, parent, itemListener)
            VIEW_TYPE_ITEM -> EditorAddViewHolder.create(inflater, parent, itemListener)
            VIEW_TYPE_DONE -> EditDoneViewHolder.create(inflater, parent)
            else -> EditorAddViewHolder.create(inflater, parent, itemListener)
        }
    }

    /**
     * Clears the list and copies the new references into it, so the caller's list can change later
     * without touching the rows until the next call.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The codes only need to be distinct and nonzero, so that the default code 0 falls to the else
     * branch.
     */
    companion object {
        private const val VIEW_TYPE_AD = 2
        private const val VIEW_TYPE_GROUP = 3
        private const val VIEW_TYPE_ITEM = 4
        private const val VIEW_TYPE_DONE = 1
    }


}
