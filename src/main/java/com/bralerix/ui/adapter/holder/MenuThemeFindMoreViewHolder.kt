/*
 * Styles a find-more cell from the theme's colorSuggested value, or transparent if it is unset:
 * the label and icon tint take the color, and the cell gets a rounded fill of that same color.
 */
package com.bralerix.ui.adapter.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import androidx.recyclerview.widget.RecyclerView

import com.synovik.inputmethod.databinding.MenuThemeFindmoreItemBinding

import app.graphics.DensityUtils
import theme.ThemeManager

class MenuThemeFindMoreViewHolder(val binding: MenuThemeFindmoreItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind() {
        val suggestColor =
            ThemeManager.getInstance().resolveInt("colorSuggested", Color.TRANSPARENT)
        binding.tvName.setTextColor(suggestColor)
        binding.previewIV.setColorFilter(suggestColor)
        val radius = DensityUtils.dpToPx(binding.root.context, 5f).toFloat()
        val bg = GradientDrawable()
        bg.setColor(suggestColor)
        bg.cornerRadius = radius
        // 0.2f * 255 is 51 after truncation, so the fill is drawn at about a fifth of full opacity
        // while the text and icon stay opaque.
        bg.alpha = (0.2f * 255).toInt()
        binding.root.background = bg
    }
}
