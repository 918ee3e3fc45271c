/*
 * Holds one custom-theme cell in a RecyclerView and fills its preview image on each bind by having
 * Glide load the theme's icon into it.
 */
package com.bralerix.ui.adapter.holder

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.MenuThemeCustomThemeItemBinding

import custom.CustomTheme

class MenuThemeCustomThemeViewHolder(val binding: MenuThemeCustomThemeItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: CustomTheme) {
        Glide.with(binding.previewIV)
            .load(item.icon)
            .into(binding.previewIV)
    }
}
