/*
 * Holds one theme-pack item for a RecyclerView list: create inflates the item layout against the
 * parent, and loadThumbnail is called for each bound item to fill its preview image from the
 * pack's thumbnail URL.
 */
package com.bralerix.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.ItemThemePackBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ThemePackViewHolder(private val binding: ItemThemePackBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): ThemePackViewHolder {
            val binding =
                ItemThemePackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ThemePackViewHolder(binding)
        }
    }

    /**
     * Glide loads thumbUrl off the main thread and shows resPlaceHolder until it arrives; loading
     * into the same ImageView cancels an earlier pending request, so a recycled holder ends with
     * the latest item's image.
     */
    fun loadThumbnail(
        themePackItem: ThemePackItem,
        @DrawableRes resPlaceHolder: Int = R.drawable.background_recommend_placeholder
    ) {
        Glide
            .with(binding.root.context)
            .load(themePackItem.thumbUrl)
            .placeholder(resPlaceHolder)
            .into(binding.previewIV)
    }

}
