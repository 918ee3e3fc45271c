/*
 * Supplies handwriting characters to a RecyclerView and tracks selection and completion through
 * the hasSelect and hasComplete flags stored on the CharacterItem objects themselves.
 * setCharacters replaces the list. selectedForPosition and startSelectNextPosition move the
 * selection and refresh only the affected rows. updatePathForPosition stores drawn paths and
 * recomputes completion from them. Clicks are only reported through onItemClick, so the caller
 * decides whether to select the item.
 */
package com.bralerix.handwriting.create.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.path.DrawPath

class CharacterListAdapter(context: Context) :
    RecyclerView.Adapter<CharacterViewHolder>() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = ArrayList<CharacterItem>()

    var onItemClick: ((item: CharacterItem) -> Unit)? = null
    var onMoveNextCallBack: ((item: CharacterItem) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setCharacters(list: List<CharacterItem>) {
        this.items.clear()
        // The list holds the caller's item objects, so flag changes made here are visible wherever
        // those objects are shared.
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    fun getCurrentSelectItem(): CharacterItem? {
        if (items.isEmpty()) return null
        for ((index, item) in items.withIndex()) {
            if (item.hasSelect) {
                return item
            }
        }
        return null
    }

    fun getCompleteSize(): Int {
        if (items.isEmpty()) return 0
        if (items?.isEmpty() == true) return 0
        var count = 0
        items.forEach { item ->
            if (item.hasComplete) {
                count++
            }
        }
        return count
    }

    /**
     * An empty list counts as not complete.
     */
    fun hasAllComplete(): Boolean {
        if (items.isEmpty()) return false
        for (item in items) {
            if (!item.hasComplete) return false
        }
        return true
    }

    /**
     * Items are matched by charText. If the item is already selected, doSelect turns false and no
     * row is refreshed. That return leaves only the current lambda call, so later elements are
     * still visited. Example: with A, B, C and B selected, choosing C sets lastIndex 1 and
     * newSelectIndex 2, then refreshes rows 1 and 2.
     */
    fun selectedForPosition(item: CharacterItem) {
        var doSelect = true
        var lastIndex = 0
        var newSelectIndex = 0
        items?.forEachIndexed { index, listItem ->
            if (listItem.hasSelect) {
                if (item.charText == listItem.charText) {
                    doSelect = false
                    return@forEachIndexed
                }
                lastIndex = index
            }
            if (listItem.charText == item.charText) {
                listItem.hasSelect = true
                newSelectIndex = index
            } else {
                listItem.hasSelect = false
            }
        }
        if (doSelect) {
            notifyItemChanged(lastIndex)
            notifyItemChanged(newSelectIndex)
        }
    }

    /**
     * Every item whose charText matches has its paths replaced, but only the last matching row is
     * refreshed. hasComplete is recomputed after the swap, so passing an empty list can clear it.
     */
    fun updatePathForPosition(charText: String, paths: List<DrawPath>) {
        var isRefresh = false
        var refreshIndex = 0
        items.withIndex().forEach { (index, item) ->
            if (charText == item.charText) {
                item.paths.clear()
                item.paths.addAll(paths)
                item.hasComplete = item.isPathNotEmpty()
                refreshIndex = index
                isRefresh = true
            }
        }
        if (isRefresh) {
            notifyItemChanged(refreshIndex)
        }
    }

    /**
     * forEachIndexed is inline, so this return leaves the whole method and yields the first
     * selected index, or -1 when none is selected.
     */
    private fun getSelectPosition(): Int {
        items?.forEachIndexed { index, item ->
            if (item.hasSelect) {
                return index
            }
        }
        return -1
    }

    /**
     * Calls block exactly once. It receives -1 when nothing is selected or the last row is
     * selected, and otherwise the new index. Example: with row 2 of 5 selected, rows 2 and 3 are
     * refreshed, onMoveNextCallBack gets item 3, and then block(3) runs.
     */
    fun startSelectNextPosition(block: (Int) -> Unit) {
        var newSelectIndex = -1
        val selectItemPos = getSelectPosition()
        if (selectItemPos < 0) {
            block.invoke(newSelectIndex)
            return
        }

        if (selectItemPos == items.size - 1) {
            block.invoke(newSelectIndex)
            return
        }
        val nextSelectPos = selectItemPos + 1

        if (nextSelectPos < items.size) {
            items[selectItemPos].hasSelect = false
            val nextSelectItem = items[nextSelectPos]
            nextSelectItem.hasSelect = true
            newSelectIndex = nextSelectPos
            notifyItemChanged(selectItemPos)
            notifyItemChanged(nextSelectPos)
            onMoveNextCallBack?.invoke(nextSelectItem)
        }
        block.invoke(newSelectIndex)
    }


    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CharacterViewHolder {
        val viewHolder = CharacterViewHolder.create(inflater, parent)
        viewHolder.itemView.setOnClickListener {
            // The position is read at click time because holders are rebound to other positions.
            // NO_POSITION during pending adapter updates is ignored.
            val position = viewHolder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = items[position]
                onItemClick?.invoke(item)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: CharacterViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }
}
