/*
 * Binds a wallpaper-style Item by picking a thumbnail URL from its concrete type and loading it
 * into the preview with Glide.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.ui.wallpaper.module.ResourceWallpaperItem
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.synovik.inputmethod.databinding.ItemMixWallpaperBinding

class MixWallpaperViewHolder(val binding: ItemMixWallpaperBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: Item) {
        // Each branch smart-casts item to read thumbUrl; Wallpaper, InsStoryTemplate and
        // ResourceWallpaperItem are the only handled types, and any other Item yields an empty
        // string that is still passed to Glide.
        val thumbUrl = when (item) {
            is Wallpaper -> item.thumbUrl
            is InsStoryTemplate -> item.thumbUrl
            is ResourceWallpaperItem -> item.thumbUrl
            else -> ""
        }
        Glide.with(binding.previewIV)
            .load(thumbUrl)
            .into(binding.previewIV)
    }

    companion object {
        fun from(parent: ViewGroup): MixWallpaperViewHolder {
            val binding = ItemMixWallpaperBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return MixWallpaperViewHolder(binding)
        }
    }
}
