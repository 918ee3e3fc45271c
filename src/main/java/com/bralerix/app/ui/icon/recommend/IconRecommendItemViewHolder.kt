/*
 * Shows one theme pack row: loads the item's content image into the preview with a placeholder for
 * both loading and error, and forwards taps on the whole row to the click callback it was built
 * with.
 */
package com.bralerix.app.ui.icon.recommend

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.IconRecommendListItemBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils.throttleClick

class IconRecommendItemViewHolder(val binding: IconRecommendListItemBinding, val clickListener: (ThemePackItem) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ThemePackItem) {
        Glide.with(binding.root.context)
            .load(item.content?.imageUrl)
            .placeholder(R.drawable.img_icon_placeholder)
            .error(R.drawable.img_icon_placeholder)
            .into(binding.ivPreview)
        // Set again on every bind, so a recycled holder reports the item it now shows, not the one
        // it showed before.
        binding.root.throttleClick {
            clickListener(item)
        }
    }
}
