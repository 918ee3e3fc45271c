/*
 * Shows installed DIY icons in one of two layouts: with four or more items, every holder is
 * created from the style-1 binding, and otherwise from the style-2 binding. Both holders load the
 * icon with Glide and set an app-name title. setList replaces the whole list and rebinds it.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.synovik.inputmethod.databinding.ItemIconInstallSuccessStyle1Binding
import com.synovik.inputmethod.databinding.ItemIconInstallSuccessStyle2Binding

class DiyIconSuccessAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<DiyIconItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, and the layout depends on the list size when the holder is created;
        // for example, three items give style 2 and four give style 1.
        return if (items.size >= 4) {
            val layoutInflater = LayoutInflater.from(parent.context)
            createIconView1Holder(layoutInflater, parent)
        } else {
            val layoutInflater = LayoutInflater.from(parent.context)
            createIconView2Holder(layoutInflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type checks route the item to whichever holder class onCreateViewHolder produced for
        // this list.
        val item = items[position]
        if (holder is IconView1Holder) {
            holder.bind(item)
        } else if (holder is IconView2Holder) {
            holder.bind(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun createIconView1Holder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): IconView1Holder {
        val binding = ItemIconInstallSuccessStyle1Binding.inflate(inflater, parent, false)
        return IconView1Holder(binding)
    }

    private fun createIconView2Holder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): IconView2Holder {
        val binding = ItemIconInstallSuccessStyle2Binding.inflate(inflater, parent, false)
        return IconView2Holder(binding)
    }

    fun setList(list: List<DiyIconItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }


}
