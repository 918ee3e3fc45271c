/*
 * Loads a keyboard item's thumbnail into the card with Glide, using one placeholder for both
 * loading and failure. A tap reports the item and its bound layout and viewType.
 */
package com.bralerix.mix.list.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.mix.list.MixClickListener
import com.synovik.inputmethod.databinding.ItemKeyboardGroupChildBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class KeyboardGroupViewHolder(
    val binding: ItemKeyboardGroupChildBinding,
    val listener: MixClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: KeyboardListItem, layout: Int, viewType: Int) {
        // A null thumb is treated by Glide as a failed load, so the placeholder remains.
        Glide.with(binding.ivCard)
            .load(item.thumb)
            .placeholder(R.drawable.bg_icon_carousel_placeholder)
            .error(R.drawable.bg_icon_carousel_placeholder)
            .into(binding.ivCard)

        // Set on every bind, so a recycled card reports its current item.
        binding.ivCard.setOnClickListener {
            listener?.onItemClick(item, layout, viewType)
        }
    }
}
