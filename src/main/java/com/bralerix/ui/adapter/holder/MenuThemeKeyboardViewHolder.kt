/*
 * Binds one keyboard-theme cell in a RecyclerView by letting Glide load whatever getIcon returns
 * for the BaseTheme into the preview image.
 */
package com.bralerix.ui.adapter.holder

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.MenuThemeKeyboardItemBinding

import theme.BaseTheme

class MenuThemeKeyboardViewHolder(val binding: MenuThemeKeyboardItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: BaseTheme) {
        Glide.with(binding.previewIV)
            .load(item.getIcon())
            .into(binding.previewIV)
    }
}
