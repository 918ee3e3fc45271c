/*
 * Feeds theme pack items to a banner carousel. It builds one inflater from the given context,
 * inflates a card layout for each page, and passes the item to IconCarouselViewHolder. The
 * position and size that BannerAdapter passes in go unused.
 */
package com.bralerix.zallerio.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.view.banner.adapter.BannerAdapter
import com.synovik.inputmethod.databinding.ItemIconCarouselBinding

class IconCarouselAdapter(val context: Context) : BannerAdapter<ThemePackItem, IconCarouselViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): IconCarouselViewHolder {

        val binding = ItemIconCarouselBinding.inflate(inflater, parent, false)
        return IconCarouselViewHolder(binding)
    }

    override fun onBindHolder(holder: IconCarouselViewHolder, data: ThemePackItem, position: Int, size: Int) {
        holder.bind(data)
    }
}
