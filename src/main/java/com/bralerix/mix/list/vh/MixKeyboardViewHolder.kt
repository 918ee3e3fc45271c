/*
 * Binds one keyboard list item by loading its thumb into a single image view.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.synovik.inputmethod.databinding.ItemMixKeyboardBinding

class MixKeyboardViewHolder(val binding: ItemMixKeyboardBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(keyboard: KeyboardListItem) {
        // Glide is scoped to itemView, and into() replaces any earlier request on the same
        // ImageView, so a recycled holder does not get a stale thumbnail.
        Glide.with(itemView).load(keyboard.thumb).into(binding.imgThemeItem)
    }

    companion object {
        fun from(parent: ViewGroup): MixKeyboardViewHolder {
            val binding = ItemMixKeyboardBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return MixKeyboardViewHolder(binding)
        }
    }
}
