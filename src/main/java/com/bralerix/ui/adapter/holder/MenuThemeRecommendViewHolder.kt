/*
 * Shows a recommended keyboard cell in a RecyclerView: bind hands the item's thumb value to Glide,
 * which loads it into the preview image view.
 */
package com.bralerix.ui.adapter.holder

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.synovik.inputmethod.databinding.MenuThemeRecommendItemBinding

class MenuThemeRecommendViewHolder(val binding: MenuThemeRecommendItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
        fun bind(item: KeyboardListItem) {
        Glide.with(binding.previewIV)
            .load(item.thumb)
            .into(binding.previewIV)
    }
}
