/*
 * Binds one wallpaper row: it shows the delete icon only in edit mode and loads the item's image
 * URL into the preview with Glide. The binding stays public so the adapter can attach the delete
 * listener.
 */
package com.bralerix.app.main.mine.download.wallpaper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.wallpaper.WallContent
import com.synovik.inputmethod.databinding.WallpaperListItemBinding

class WallpaperViewHolder(val binding: WallpaperListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: WallContent, editMode: Boolean) {
        binding.imgDelete.visibility = if (editMode) View.VISIBLE else View.GONE

        Glide.with(binding.previewIV)
            .load(item.imageUrl)
            .into(binding.previewIV)
    }
}
