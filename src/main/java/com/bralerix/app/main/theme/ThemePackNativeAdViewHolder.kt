/*
 * Holds one ad slot in the theme pack list. bind shows the given BannerAd inside the card
 * container and hides the container when no ad is passed, so an empty slot takes no visible space.
 */
package com.bralerix.app.main.theme

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerAd
import com.synovik.inputmethod.databinding.ItemThemePackAdBinding

class ThemePackNativeAdViewHolder(private val binding: ItemThemePackAdBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(ad: BannerAd?) {
        ad?.show(binding.cardAdContainer)
        binding.cardAdContainer.isVisible = ad != null
    }

    companion object {
        fun createFrom(parent: ViewGroup): ThemePackNativeAdViewHolder {
            return create(LayoutInflater.from(parent.context), parent)
        }

        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): ThemePackNativeAdViewHolder {
            // attachToParent is false because RecyclerView adds the item view to the parent
            // itself.
            val binding = ItemThemePackAdBinding.inflate(layoutInflater, parent, false)
            return ThemePackNativeAdViewHolder(binding)
        }
    }
}
