/*
 * Drives a RecyclerView of button styles that repeats without end, and tracks which one is
 * selected or downloading. The count is Int.MAX_VALUE, and positions are folded onto the real list
 * by modulo. showDownloadLoading marks one item as loading, and then selectItem picks the finished
 * one or closeAllLoadingItem drops the pending state. Each of these changes the shared item
 * objects and rebinds every row.
 */
package com.quaberia.diy.theme.preview.optimize.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.preview.optimize.vh.DiyPreviewButtonViewHolder
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem

class DiyPreviewButtonAdapter(val context: Context) :
    RecyclerView.Adapter<DiyPreviewButtonViewHolder>() {

    var onItemClick: ((DiyButtonItem, Int) -> Unit)? = null

    private val inflater = LayoutInflater.from(context)
    private val items: MutableList<Any> = mutableListOf()

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    private fun getRealPos(position: Int) = position % (items.size)

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Any>) {
        if (list.isEmpty()) return
        // A non-empty list always replaces the items, even when it equals the current one.
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Selects every item whose key matches and clears loading on all items. btnInfo is stored on
     * the match only when loading is true, which is the default. With false, the match keeps its
     * old buttonInfo.
     */
    fun selectItem(key: String, loading: Boolean = true, btnInfo: ButtonInfo?) {
        items.forEachIndexed { index, item ->
            if (item is DiyButtonItem) {
                if (item.hasSelect) {
                    item.hasSelect = false
                }
                if (item.key == key) {
                    item.hasSelect = true
                    if (loading) {
                        item.buttonInfo = btnInfo
                    }
                }
                item.hasLoading = false
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    fun closeAllLoadingItem() {
        items.forEachIndexed { index, item ->
            if (item is DiyButtonItem) {
                // Only items still loading lose both flags. A finished selection is left alone.
                if (item.hasLoading) {
                    item.hasSelect = false
                    item.hasLoading = false
                }
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    fun showDownloadLoading(btnItem: DiyButtonItem) {
        items.forEachIndexed { index, item ->
            if (item is DiyButtonItem) {
                // Any earlier loading item is cleared, along with its selection, before the new
                // one is marked.
                if (item.hasLoading) {
                    item.hasSelect = false
                    item.hasLoading = false
                }
                if (item.key == btnItem.key) {
                    item.hasSelect = false
                    item.hasLoading = true
                }
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: DiyPreviewButtonViewHolder, position: Int) {
        // With an empty list, the modulo in getRealPos would divide by zero.
        if (items.isEmpty()) return
        val realPos = getRealPos(position)
        val value = items[realPos]
        if (value is DiyButtonItem) {
            holder.bind(value)
            holder.itemView.setOnClickListener {
                // The raw adapter position is reported, and it can be far larger than the list
                // size.
                onItemClick?.invoke(value, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyPreviewButtonViewHolder {
        return DiyPreviewButtonViewHolder.create(inflater, parent)
    }

    fun getSelectButtonItem(): DiyButtonItem? {
        items.forEach {
            if (it is DiyButtonItem && it.hasSelect) {
                // Returns the first selected item in list order, or null.
                return it
            }
        }
        return null
    }
}
