/*
 * Shows one preview cell in a RecyclerView list: create inflates the cell layout without attaching
 * it to the parent, and bind loads the item's thumbnail into the preview view with Glide. Only
 * Wallpaper and InsStoryTemplate items load an image, with the same placeholder color shown while
 * loading and on failure.
 */
package com.bralerix.app.ui.wallpaper.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.synovik.inputmethod.databinding.ItemWallpaperListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class WallpaperItemViewHolder(private val binding: ItemWallpaperListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): WallpaperItemViewHolder {
            val binding = ItemWallpaperListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return WallpaperItemViewHolder(binding)
        }
    }

    /**
     * Both branches make the same Glide request, each reading thumbUrl from its own type. Any
     * other Item type leaves the view unchanged, so a reused holder keeps its previous image.
     */
    fun bind(item: Item) {
        if (item is Wallpaper) {
            Glide.with(binding.previewIV)
                .load(item.thumbUrl)
                .placeholder(R.color.bg_common_res_placeholder_color)
                .error(R.color.bg_common_res_placeholder_color)
                .into(binding.previewIV)
        }
        if (item is InsStoryTemplate) {
            Glide.with(binding.previewIV)
                .load(item.thumbUrl)
                .placeholder(R.color.bg_common_res_placeholder_color)
                .error(R.color.bg_common_res_placeholder_color)
                .into(binding.previewIV)
        }
    }
}
