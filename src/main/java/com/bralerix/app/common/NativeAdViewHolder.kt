/*
 * View holder that shows a BannerAd inside the card container and hides the container when no ad
 * is given.
 */
package com.bralerix.app.common

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerAd
import com.synovik.inputmethod.databinding.ItemKeyboardsThemeAdBinding

class NativeAdViewHolder(private val binding: ItemKeyboardsThemeAdBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(nativeAd: BannerAd?) {
        if (null != nativeAd) {
            with(binding.cardAdContainer) nativeAd@{
                nativeAd.show(this@nativeAd)
            }
        }
        // Visibility is set on every bind, so a recycled holder bound with null hides its
        // container.
        binding.cardAdContainer.isVisible = nativeAd != null
    }

    companion object;
}
