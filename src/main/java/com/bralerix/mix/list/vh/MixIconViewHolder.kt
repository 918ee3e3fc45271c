/*
 * Binds one theme pack item as an icon cell: its title goes into the text view and its image is
 * loaded with Glide into the preview.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.ItemMixIconBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class MixIconViewHolder(val binding: ItemMixIconBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ThemePackItem) {
        val context = binding.root.context
        binding.tvTitle.text = item.title
        // The URL is read through content?, so a missing content passes a null model; the
        // placeholder covers loading and the same drawable covers failure.
        Glide.with(context)
            .load(item.content?.imageUrl)
            .placeholder(R.drawable.img_icon_placeholder)
            .error(R.drawable.img_icon_placeholder)
            .into(binding.ivPreview)
    }

    companion object {
        fun from(parent: ViewGroup): MixIconViewHolder {
            val binding = ItemMixIconBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return MixIconViewHolder(binding)
        }
    }
}
