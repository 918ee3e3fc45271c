/*
 * Backs a RecyclerView of key-press effects that repeats without end. Each entry is a
 * ButtonEffectItem with isSelected and isLoading flags. The adapter claims Int.MAX_VALUE rows and
 * maps each one onto the stored list by modulo, so a list of 3 shows entries 0, 1, 2, 0, 1, 2 and
 * so on. A download runs showDownloadLoading first, then either selectItem or closeAllLoadingItem.
 * Each of these changes the shared items in place and rebinds every row.
 */
package com.quaberia.diy.theme.preview.optimize.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.preview.optimize.vh.DiyPreviewEffectViewHolder
import com.quaberia.diy.theme.res.effect.ButtonEffectItem

class DiyPreviewEffectAdapter(val context: Context) :
    RecyclerView.Adapter<DiyPreviewEffectViewHolder>() {

    var onItemClick: ((ButtonEffectItem, Int) -> Unit)? = null

    private val inflater = LayoutInflater.from(context)
    private val items: MutableList<Any> = mutableListOf()

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    /**
     * With 3 items, position 7 maps to 7 % 3 = 1. The list must not be empty.
     */
    private fun getRealPos(position: Int) = position % (items.size)

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Any>) {
        // An empty list is ignored, keeping the current effects.
        if (list.isEmpty()) return
        // Items are replaced only when the list changes. An equal list keeps the existing
        // objects and their selection state.
        if (list.size != this.items.size || list != this.items) {
            this.items.clear()
            this.items.addAll(list)
        }
        // Rows are redrawn even when the list was equal and kept.
        notifyDataSetChanged()
    }

    /**
     * Clears any existing selection, selects the items whose key matches, and turns off loading on
     * every effect. A key with no match leaves nothing selected.
     */
    fun selectItem(key: String) {
        val deselectList = mutableListOf<Int>()
        val selectList = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item is ButtonEffectItem) {
                if (item.isSelected) {
                    deselectList.add(index )
                    item.isSelected = false
                }
                if (item.key == key) {
                    selectList.add(index )
                    item.isSelected = true
                }
                item.isLoading = false
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    fun closeAllLoadingItem() {
        items.forEachIndexed { index, item ->
            if (item is ButtonEffectItem) {
                // Only items still loading are reset, which also drops their selection. A selected
                // item that finished loading stays selected.
                if (item.isLoading) {
                    item.isSelected = false
                    item.isLoading = false
                }
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    fun showDownloadLoading(btnItem: ButtonEffectItem) {
        val deselectList = mutableListOf<Int>()
        val selectList = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item is ButtonEffectItem) {
                if (item.isLoading) {
                    deselectList.add(index)
                    item.isSelected = false
                    item.isLoading = false
                }
                // The new download target loses its selection while it loads. Any other selected
                // item keeps its flag until selectItem runs.
                if (item.key == btnItem.key) {
                    selectList.add(index)
                    item.isSelected = false
                    item.isLoading = true
                }
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: DiyPreviewEffectViewHolder, position: Int) {
        // Without this check, an empty list would make getRealPos divide by zero.
        if (items.isEmpty()) return
        val realPos = getRealPos(position)
        val value = items[realPos]
        if (value is ButtonEffectItem) {
            holder.bind(value)
            holder.itemView.setOnClickListener {
                // position is the virtual index, and the list index is position modulo the item
                // count.
                onItemClick?.invoke(value, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyPreviewEffectViewHolder {
        return DiyPreviewEffectViewHolder.create(inflater, parent)
    }

    /**
     * Returns the first selected effect in list order, or null when none is selected.
     */
    fun getSelectButtonItem(): ButtonEffectItem? {
        items.forEach {
            if (it is ButtonEffectItem && it.isSelected) {
                return it
            }
        }
        return null
    }
}
