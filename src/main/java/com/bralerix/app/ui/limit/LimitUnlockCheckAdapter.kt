/*
 * Shows one check indicator per Boolean in a RecyclerView. setData swaps in the whole list and
 * redraws every row. Binding marks each row's root view selected when its value is true, so the
 * inflated layout's selected state does the styling.
 */
package com.bralerix.app.ui.limit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemTemUnlockCheckBinding

class LimitUnlockCheckAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<Boolean> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Boolean>) {
        // The values are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until setData runs again.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TemUnlockCheckViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TemUnlockCheckViewHolder) {
            // Both true and false are written, so a recycled row never keeps the previous row's
            // selected state.
            holder.binding.root.isSelected = items[position]
        }
    }

    override fun getItemCount(): Int = items.size

    class TemUnlockCheckViewHolder(val binding: ItemTemUnlockCheckBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): TemUnlockCheckViewHolder {
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                val binding = ItemTemUnlockCheckBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                return TemUnlockCheckViewHolder(binding)
            }
        }

    }
}
