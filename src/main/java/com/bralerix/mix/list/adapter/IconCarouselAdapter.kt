/*
 * Feeds ThemePackItem entries into a banner-style carousel through BannerAdapter. Each page gets
 * an IconCarouselViewHolder that shares this adapter's listener. The shared layout and viewType
 * values are passed along at bind time so that clicks report them.
 */
package com.bralerix.mix.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.view.banner.adapter.BannerAdapter
import com.bralerix.mix.list.MixClickListener
import com.synovik.inputmethod.databinding.ItemIconCarouselBinding

class IconCarouselAdapter(
    val context: Context,
    val listener: MixClickListener?
) : BannerAdapter<ThemePackItem, IconCarouselViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    var layout: Int = 0
    var viewType: Int = 0

    override fun onBindHolder(
        holder: IconCarouselViewHolder,
        data: ThemePackItem,
        position: Int,
        size: Int
    ) {
        // The position and size arguments are not used. layout and viewType are read now, so later
        // changes show only on rebound pages.
        holder.bind(data, layout, viewType)
    }

    /**
     * The viewType parameter is ignored, so every page uses the same layout.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): IconCarouselViewHolder {
        return IconCarouselViewHolder(
            ItemIconCarouselBinding.inflate(inflater, parent, false),
            listener
        )
    }
}
