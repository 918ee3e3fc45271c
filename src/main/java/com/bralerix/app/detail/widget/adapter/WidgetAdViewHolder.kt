/*
 * Shows an optional banner ad in a feed row: the factory inflates the row without attaching it,
 * and bind shows the ad when one is given.
 */
package com.bralerix.app.detail.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerAd
import com.synovik.inputmethod.databinding.ItemWidgetFeedAdBinding

class WidgetAdViewHolder(private val binding: ItemWidgetFeedAdBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): WidgetAdViewHolder {
            return WidgetAdViewHolder(ItemWidgetFeedAdBinding.inflate(inflater, parent, false))
        }
    }

    fun bind(ad: BannerAd?) {
        ad?.show(binding.adContainer)
        // A null ad hides the container, so an empty ad slot takes no visible space.
        binding.adContainer.isVisible = ad != null
    }
}
