/*
 * Shows one carousel card image for a theme pack and reports taps on it to the shared listener,
 * together with the layout and viewType it was bound with. Glide shows the same placeholder
 * drawable while loading and after a failure.
 */
package com.bralerix.mix.list.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.mix.list.MixClickListener
import com.synovik.inputmethod.databinding.ItemIconCarouselBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class IconCarouselViewHolder(
    val binding: ItemIconCarouselBinding,
    val listener: MixClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThemePackItem, layout: Int, viewType: Int) {
        // A null content yields a null model, which Glide treats as a failed load, so the
        // placeholder stays visible.
        Glide.with(binding.ivCard)
            .load(item.content?.imageUrl)
            .placeholder(R.drawable.bg_icon_carousel_placeholder)
            .error(R.drawable.bg_icon_carousel_placeholder)
            .into(binding.ivCard)

        // Set on every bind, so a recycled card reports its current item.
        binding.ivCard.setOnClickListener {
            listener?.onItemClick(item, layout, viewType)
        }
    }
}
