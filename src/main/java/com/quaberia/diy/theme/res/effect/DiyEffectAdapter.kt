/*
 * Backs a RecyclerView of ButtonEffectItem entries and owns their isSelected and isLoading flags.
 * setList replaces the whole list. The other mutators change flags in place and then ask
 * RecyclerView to rebind. Taps report the item bound at that position.
 */
package com.quaberia.diy.theme.res.effect

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.res.effect.vh.DiyEffectViewHolder

class DiyEffectAdapter(val context: Context) : RecyclerView.Adapter<DiyEffectViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = mutableListOf<ButtonEffectItem>()

    var onItemClick: ((item: ButtonEffectItem) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<ButtonEffectItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getList(): List<ButtonEffectItem> {
        // Returns the backing list itself, so the caller sees later setList calls and flag
        // changes.
        return items
    }

    /**
     * Every item ends up unselected and not loading, except items whose key matches, which become
     * selected. With duplicate keys, all matches are selected. An unknown key leaves nothing
     * selected. The whole list is then rebound.
     */
    fun selectItem(key: String) {
        val oldPosSet = ArrayList<Int>()
        val newPosSet = ArrayList<Int>()
        items.iterator().withIndex().forEach { (i, item) ->
            if (item.isSelected) {
                oldPosSet.add(i)
                item.isSelected = false
            }
            if (item.key == key) {
                newPosSet.add(i)
                item.isSelected = true
            }
            item.isLoading = false
        }
        notifyDataSetChanged()
    }

    /**
     * Yields the first selected item in list order, or null when none is selected or the list is
     * empty.
     */
    val selectButtonItem: ButtonEffectItem?
        get() {
            items.forEach {
                if (it.isSelected) {
                    return it
                }
            }
            return null
        }

    /**
     * Items already loading lose both flags, and items keyed like btnItem become loading and
     * unselected. Example: with A loading at 0 and B at 1, passing B rebinds positions 0 and 1.
     * Passing A notifies position 0 twice.
     */
    fun showDownloadLoading(btnItem: ButtonEffectItem) {
        val oldPosSet = ArrayList<Int>()
        val newPosSet = ArrayList<Int>()
        items.iterator().withIndex().forEach { (i, item) ->
            if (item.isLoading) {
                oldPosSet.add(i)
                item.isSelected = false
                item.isLoading = false
            }
            if (item.key == btnItem.key) {
                newPosSet.add(i)
                item.isSelected = false
                item.isLoading = true
            }
        }
        oldPosSet.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
        newPosSet.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    /**
     * Clears loading, and selection with it, and rebinds only those positions.
     */
    fun closeAllLoadingItem() {
        val changeList = ArrayList<Int>()
        items.iterator().withIndex().forEach { (i, item) ->
            if (item.isLoading) {
                changeList += i
                item.isSelected = false
                item.isLoading = false

            }
        }
        changeList.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyEffectViewHolder {
        return DiyEffectViewHolder.create(inflater, parent)
    }

    override fun onBindViewHolder(holder: DiyEffectViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener is reattached on each bind so a recycled holder reports the item now at its
        // position.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }
}
