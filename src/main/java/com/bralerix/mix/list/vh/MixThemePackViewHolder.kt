/*
 * Binds one theme pack item by loading its thumbUrl into the preview image.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.ItemMixThemePackBinding

class MixThemePackViewHolder(private val binding: ItemMixThemePackBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ThemePackItem) {
        // The ImageView serves both as Glide's lifecycle scope and as the target, so the request
        // is tied to the view it fills.
        Glide.with(binding.previewIV).load(item.thumbUrl).into(binding.previewIV)
    }

    companion object {
        fun create(parent: ViewGroup): MixThemePackViewHolder {
            val binding = ItemMixThemePackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MixThemePackViewHolder(binding)
        }
    }
}
