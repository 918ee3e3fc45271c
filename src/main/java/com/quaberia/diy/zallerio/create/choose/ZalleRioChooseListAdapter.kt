/*
 * Shows a list of options that carry a selected flag. setList replaces the whole list and redraws
 * it, and each bound row passes taps to onItemClick. selectedForPosition moves the flag to the
 * options whose text matches the one given, then refreshes only the rows whose flag changed.
 */
package com.quaberia.diy.zallerio.create.choose

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.zallerio.model.create.ZalleRioOptions

@SuppressLint("NotifyDataSetChanged")
class ZalleRioChooseListAdapter(context: Context) :
    RecyclerView.Adapter<ChooseItemViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items: ArrayList<ZalleRioOptions> = arrayListOf()
    var onItemClick: ((ZalleRioOptions) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseItemViewHolder {
        return ChooseItemViewHolder.create(inflater, parent)
    }

    override fun onBindViewHolder(holder: ChooseItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener captures the item at this position, so a later rebind of the holder
        // replaces it.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    fun selectedForPosition(item: ZalleRioOptions) {
        val oldSelectPositionList: ArrayList<Int> = ArrayList()
        val newSelectPositionList: ArrayList<Int> = ArrayList()
        var forceSelect = true
        // Matching is by text. Every option with the given text is marked and all others are
        // cleared. With A (selected), B and B, passing B clears A and marks both Bs, then
        // refreshes rows 0, 1 and 2.
        items.forEachIndexed { index, options ->
            if (options.hasSelect) {
                // return@forEachIndexed skips only this element, and the loop goes on. Clearing
                // forceSelect means no rows are refreshed.
                if (item.text == options.text) {
                    //点击重复的元素，不刷新列表
                    forceSelect = false
                    return@forEachIndexed
                }
                oldSelectPositionList.add(index)
            }
            if (options.text == item.text) {
                options.hasSelect = true
                newSelectPositionList.add(index)
            } else {
                options.hasSelect = false
            }
        }
        if (forceSelect) {
            oldSelectPositionList.forEach {
                notifyItemChanged(it)
            }

            newSelectPositionList.forEach {
                notifyItemChanged(it)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun setList(list: List<ZalleRioOptions>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
