/*
 * Keeps its own list of template items, binds each to a view holder, and passes row clicks to
 * onItemClickListener. Selection is stored on each item's hasSelect flag. selectForPosition marks
 * a row by index and redraws everything. selectForTemplateKey and selectItem match rows by key or
 * by content and refresh only the old and the new selected rows. setOptions replaces the whole
 * list and redraws.
 */
package com.quaberia.diy.talletor.template

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback2.Callback
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem
import com.quaberia.diy.talletor.template.vh.TalleTorTemplateViewHolder

@SuppressLint("NotifyDataSetChanged")
class TalleTorTemplateListAdapter(context: Context) : RecyclerView.Adapter<TalleTorTemplateViewHolder>() {
    var onItemClickListener: Callback<TalleTorTemplateItem>? = null
    private val items = mutableListOf<TalleTorTemplateItem>()
    private val inflater = LayoutInflater.from(context)

    /**
     * Every flag may change here, so the whole list is redrawn instead of tracking which rows
     * changed.
     */
    fun selectForPosition(position: Int) {
        items.forEachIndexed { index, item ->
            item.hasSelect = index == position
        }
        notifyDataSetChanged()
    }

    fun selectForTemplateKey(templateKey: String) {
        // Only the previously selected and the newly selected rows are refreshed
        var hasChanged = true
        // Both indexes start at 0. If no row was selected before, or no key matches, row 0 is the
        // one refreshed in its place.
        var preIndex = 0
        var curIndex = 0
        items.forEachIndexed { index, item ->
            if (item.hasSelect && templateKey == item.key) {
                // Example: row 2 is selected and templateKey matches row 2. Nothing is refreshed,
                // though every flag is still rewritten to the same value.
                hasChanged = false
            } else if (item.hasSelect) {
                preIndex = index
            }
            // If several items share the key, each one is selected and curIndex ends at the last
            // match.
            if (item.key == templateKey) {
                item.hasSelect = true
                curIndex = index
            } else {
                item.hasSelect = false
            }
        }
        if (hasChanged) {
            notifyItemChanged(preIndex)
            notifyItemChanged(curIndex)
        }
    }

    fun selectItem(selectedItem: TalleTorTemplateItem) {
        // Only the previously selected and the newly selected rows are refreshed
        var hasChanged = true
        var preIndex = 0
        var curIndex = 0
        items.forEachIndexed { index, item ->
            if (item.hasSelect && selectedItem.content == item.content) {
                hasChanged = false
            } else if (item.hasSelect) {
                preIndex = index
            }
            if (item.content == selectedItem.content) {
                item.hasSelect = true
                curIndex = index
            } else {
                item.hasSelect = false
            }
        }
        if (hasChanged) {
            notifyItemChanged(preIndex)
            notifyItemChanged(curIndex)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOptions(list: List<TalleTorTemplateItem>) {
        items.clear()
        // The items are added into the adapter's own list, so later changes to the caller's list
        // do not reach the adapter until setOptions is called again.
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TalleTorTemplateViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener {
            // The listener is read when the click happens, so one assigned after binding still
            // applies to rows already on screen.
            onItemClickListener?.onResult(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TalleTorTemplateViewHolder {
        return TalleTorTemplateViewHolder.createViewHolder(inflater, parent)
    }
}
