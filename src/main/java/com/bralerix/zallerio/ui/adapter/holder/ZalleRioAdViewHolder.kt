/*
 * Hosts a banner ad in a list row. The factory inflates the row, and bind asks the given BannerAd
 * to show itself inside adContainer.
 */
package com.bralerix.zallerio.ui.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.synovik.inputmethod.databinding.ZalleRioListAdItemBinding

import app.ads.BannerAd

class ZalleRioAdViewHolder(
    val binding: ZalleRioListAdItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ZalleRioAdViewHolder {
            val binding = ZalleRioListAdItemBinding.inflate(inflater, parent, false)
            return ZalleRioAdViewHolder(binding)
        }
    }

    fun bind(embeddedAd: BannerAd) {
        // The holder keeps no reference to the ad, so anything done with the ad beyond showing it
        // is up to the caller.
        embeddedAd.show(binding.adContainer)
    }
}
