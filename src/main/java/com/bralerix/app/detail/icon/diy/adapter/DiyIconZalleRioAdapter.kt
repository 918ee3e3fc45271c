/*
 * Lists ZalleRio resource choices in a single row type and titles each row with the resource's
 * preview, or "Default" when it has no resource. Each item's isSelect flag holds the selection.
 * setSelect clears old selections, marks every item whose resource mID equals the chosen one, and
 * then refreshes only the rows that changed. Clicks pass the bound item to onItemClick.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bralerix.zallerio.model.DiyIconZalleRioItem
import com.synovik.inputmethod.databinding.ItemDiyIconZalleRioBinding

import app.utils.setOnSafeClickListener

class DiyIconZalleRioAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val items = ArrayList<DiyIconZalleRioItem>()

    var onItemClick: ((DiyIconZalleRioItem) -> Unit)? = null

    private fun createZalleRioViewHolder(inflater: LayoutInflater, group: ViewGroup): DiyIconZalleRioViewHolder {
        val dataBinding = ItemDiyIconZalleRioBinding.inflate(inflater, group, false)
        return DiyIconZalleRioViewHolder(dataBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The click handler captures the item at bind time and is replaced on each rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is DiyIconZalleRioViewHolder) {
            holder.bind(item)
            holder.itemView.setOnSafeClickListener(500) {
                onItemClick?.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createZalleRioViewHolder(inflater, parent)
    }

    fun setList(list: List<DiyIconZalleRioItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Items with a null resource match a choice whose resource is also null, because both sides of
     * the mID comparison are then null. An item that was selected before and is selected again
     * gets notified twice.
     */
    fun setSelect(selectItem: DiyIconZalleRioItem) {
        val unselectedIndex = ArrayList<Int>()
        val selectedIndex = ArrayList<Int>()
        items.forEachIndexed { index, item ->
            if (item.isSelect) {
                unselectedIndex.add(index)
                item.isSelect = false
            }
            if (selectItem.resource?.mID == item.resource?.mID) {
                selectedIndex.add(index)
                item.isSelect = true
            }
        }
        unselectedIndex.forEach { index ->
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
        selectedIndex.forEach { index ->
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }


    class DiyIconZalleRioViewHolder(private val binding: ItemDiyIconZalleRioBinding) :
        RecyclerView.ViewHolder(binding.rootView) {

        fun bind(item: DiyIconZalleRioItem) {
            val resource = item.resource
            binding.tvTitle.text = if (resource == null) "Default" else resource.mPreview

            // The root's selected state follows the flag together with the check icon.
            binding.rootView.isSelected = item.isSelect
            binding.ivSelected.isVisible = item.isSelect
        }
    }
}
