/*
 * Binds one theme pack card by loading the content's image with Glide and opening the icon detail
 * screen for that item when the card is tapped.
 */
package com.bralerix.zallerio.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.synovik.inputmethod.databinding.ItemIconCarouselBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class IconCarouselViewHolder(val binding: ItemIconCarouselBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThemePackItem) {
        // A null content gives a null URL, so the card shows the placeholder drawable, which is
        // also used while loading and on failure.
        Glide.with(binding.ivCard)
            .load(item.content?.imageUrl).placeholder(R.drawable.bg_icon_carousel_placeholder)
            .error(R.drawable.bg_icon_carousel_placeholder)
            .into(binding.ivCard)
        // Set again on each bind so the intent carries the item that is bound now.
        binding.ivCard.setOnClickListener {
            it.context?.let { context ->
                context.startActivity(IconsDetailActivity.createIntent(context, item))
            }
        }
    }
}
