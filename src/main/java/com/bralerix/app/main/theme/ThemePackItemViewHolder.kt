/*
 * View holder for one theme-pack list item. create inflates the item layout with the parent but
 * leaves attaching to RecyclerView, and bind shows the item's thumbnail in the preview image.
 */
package com.bralerix.app.main.theme

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.ThemeListItemBinding

class ThemePackItemViewHolder(
    private val binding: ThemeListItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ThemePackItem) {
        // Glide ties the request to the view, so rebinding a reused holder replaces the earlier
        // load into the same image.
        Glide.with(binding.previewIV).load(item.thumbUrl).into(binding.previewIV)
    }

    companion object {
        fun create(parent: ViewGroup): ThemePackItemViewHolder {
            val binding = ThemeListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ThemePackItemViewHolder(binding)
        }
    }
}
