/*
 * Shows ZalleRioResouce entries in a RecyclerView and reports taps through itemClickEvent.
 * submitList replaces the whole backing list and redraws every row. Each bind attaches a click
 * listener that posts that row's item, wrapped in ConsumableValue.
 */
package com.bralerix.zallerio.ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.utils.ConsumableValue
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.ui.adapter.holder.ZalleRioBoardViewHolder

class ZalleRioBoardAdapter : RecyclerView.Adapter<ZalleRioBoardViewHolder>() {
    private val items = mutableListOf<ZalleRioResouce>()

    /**
     * Assigned through value, which LiveData requires on the main thread, where click listeners
     * run; outside code sees it only through the read-only itemClickEvent.
     */
    private val _itemClickEvent = MutableLiveData<ConsumableValue<ZalleRioResouce>>()
    val itemClickEvent: LiveData<ConsumableValue<ZalleRioResouce>> = _itemClickEvent

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<ZalleRioResouce>) {
        // Clears and then copies, so later edits to the caller's list are not seen until the next
        // submitList.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZalleRioBoardViewHolder {
        return ZalleRioBoardViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ZalleRioBoardViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The lambda captures the item bound at this moment, so a tap reports the item the row
        // last showed.
        holder.itemView.setOnClickListener {
            _itemClickEvent.value = ConsumableValue(item)
        }
    }

}
