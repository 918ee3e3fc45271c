/*
 * Shows one theme item in a RecyclerView row. create inflates the row layout without attaching it
 * and pairs it with an optional listener. bind loads the item's icon with Glide, shows the delete
 * icon only while the item is editing, and sends row and delete taps to the listener.
 */
package com.bralerix.app.main.diy.theme.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.main.diy.theme.ThemeItem
import com.bralerix.app.main.diy.theme.ThemeItemListener
import com.synovik.inputmethod.databinding.ItemDiyThemeBinding

class DiyThemeViewHolder(
    private val binding: ItemDiyThemeBinding, private val onItemClick: ThemeItemListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThemeItem?) {
        // A null item leaves the row unchanged, so a recycled row keeps its earlier image and
        // click listeners.
        if (item == null) return

        Glide.with(binding.imgThemeItem).load(item.icon).into(binding.imgThemeItem)

        binding.imgDelete.visibility = if (item.isEditing) View.VISIBLE else View.GONE

        // The listeners are set again on every bind, so a recycled row reports the item it now
        // shows. With a null listener, taps do nothing.
        binding.root.setOnClickListener { onItemClick?.onItemSelected(item) }
        binding.imgDelete.setOnClickListener { onItemClick?.onItemDeleted(item) }
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            listener: ThemeItemListener?
        ): DiyThemeViewHolder {
            // attachToParent is false because the RecyclerView adds the row to the parent itself.
            val binding = ItemDiyThemeBinding.inflate(inflater, parent, false)
            return DiyThemeViewHolder(binding, listener)
        }
    }
}
