/*
 * Shows a list of icons in a RecyclerView. Rows are created through TryoutIconChildViewHolder and
 * each is bound to one Icon. A tap on any row runs the single callback passed with the latest
 * list.
 */
package com.bralerix.zallerio.tryout

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.zallerio.tryout.vh.TryoutIconChildViewHolder

@SuppressLint("NotifyDataSetChanged")
class TryoutIconChildAdapter(private val inflater: LayoutInflater) :
    RecyclerView.Adapter<TryoutIconChildViewHolder>() {

    private val items: MutableList<Icon> = mutableListOf()

    private var itemClick: (() -> Unit)? = null

    /**
     * The callback is stored even for an empty list. An empty list leaves the current items and
     * views unchanged, so this method can't clear the adapter.
     */
    fun submitList(list: List<Icon>, click: () -> Unit) {
        itemClick = click
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TryoutIconChildViewHolder {
        return TryoutIconChildViewHolder.create(inflater, parent)
    }

    override fun onBindViewHolder(holder: TryoutIconChildViewHolder, position: Int) {
        holder.bind(items[position])
        // The listener reads itemClick only when tapped, so a later submitList changes the action
        // of rows already bound. The callback receives no position or item.
        holder.itemView.setOnClickListener {
            itemClick?.invoke()
        }
    }
}
