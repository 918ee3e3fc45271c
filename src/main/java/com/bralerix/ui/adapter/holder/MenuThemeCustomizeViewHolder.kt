/*
 * Styles a customize cell in the theme's suggested accent: bind reads colorSuggested from
 * ThemeManager, falling back to transparent, and applies it to the label text, the icon tint and a
 * rounded outline.
 */
package com.bralerix.ui.adapter.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import androidx.recyclerview.widget.RecyclerView

import com.synovik.inputmethod.databinding.MenuThemeCustomizeItemBinding

import app.graphics.DensityUtils
import theme.ThemeManager

class MenuThemeCustomizeViewHolder(val binding: MenuThemeCustomizeItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind() {
        val suggestColor =
            ThemeManager.getInstance().resolveInt("colorSuggested", Color.TRANSPARENT)
        binding.tvName.setTextColor(suggestColor)
        binding.previewIV.setColorFilter(suggestColor)
        // The stroke width is passed on as the Int returned, while the radius is turned into a
        // Float because GradientDrawable.cornerRadius takes a float.
        val stroke = DensityUtils.dpToPx(binding.root.context, 1f)
        val radius = DensityUtils.dpToPx(binding.root.context, 10f).toFloat()
        val border = GradientDrawable()
        border.setColor(Color.TRANSPARENT)
        border.cornerRadius = radius
        border.setStroke(stroke, suggestColor)
        binding.root.background = border
    }
}
