/*
 * Holds the button style items for a RecyclerView and keeps their selected and loading flags in
 * step. setList copies entries into the adapter's own list, while getList returns that live list,
 * so outside edits need a matching notify call. showDownloadLoading moves the loading state to one
 * key, closeAllLoadingItem clears every loading item, and selectItem moves selection to one key
 * and clears loading on every item. A tap on a row passes its bound item to onItemClick.
 */
package com.quaberia.diy.theme.res.button

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.vh.DiyButtonViewHolder

class DiyButtonAdapter(val context: Context) : RecyclerView.Adapter<DiyButtonViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val items = mutableListOf<DiyButtonItem>()

    var onItemClick: ((DiyButtonItem) -> Unit)? = null

    fun getList(): MutableList<DiyButtonItem> {
        return items
    }

    /**
     * Returns the first item flagged as selected, scanning in list order, or null when there is
     * none.
     */
    fun getSelectButtonItem(): DiyButtonItem? {
        items.forEach { item ->
            if (item.hasSelect) {
                return item
            }
        }
        return null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<DiyButtonItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * For example, if the item at index 2 is loading and btnItem's key matches the item at index
     * 5, index 2 loses both flags, index 5 becomes loading and unselected, and both rows are
     * redrawn. An item that is already loading and also matches the key is cleared first and then
     * set loading again.
     */
    fun showDownloadLoading(btnItem: DiyButtonItem) {
        val cleanItem = mutableListOf<Int>()
        val changeItem = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.hasLoading) {
                cleanItem.add(index)
                item.hasLoading = false
                item.hasSelect = false
            }

            if (item.key == btnItem.key) {
                changeItem.add(index)
                item.hasSelect = false
                item.hasLoading = true
            }
        }
        cleanItem.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
        changeItem.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    fun closeAllLoadingItem() {
        val cleanItem = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.hasLoading) {
                cleanItem.add(index)
                item.hasLoading = false
                item.hasSelect = false
            }
        }
        cleanItem.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }


    /**
     * Selection moves from every selected item to every item with this key. Only when isServerKey
     * is true is that item's buttonInfo replaced with info, which may be null.
     */
    fun selectItem(key: String, isServerKey: Boolean = true, info: ButtonInfo?) {
        val cleanItem = ArrayList<Int>()
        val changeItem = ArrayList<Int>()
        items.forEachIndexed { index, item ->
            if (item.hasSelect) {
                cleanItem.add(index)
                item.hasSelect = false
            }

            if (item.key == key) {
                changeItem.add(index)
                item.hasSelect = true
                if (isServerKey) {
                    item.buttonInfo = info
                }
            }
            item.hasLoading = false
        }
        notifyDataSetChanged()
    }



    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DiyButtonViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener captures this position's item, so a later rebind replaces it with the item
        // then at that position.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyButtonViewHolder {
        return DiyButtonViewHolder.create(inflater, parent)
    }
}
