/*
 * Hosts a banner ad inside a chat list row; the holder only provides the container and leaves
 * drawing to the ad.
 */
package com.bralerix.themetry.ui.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ads.BannerAd
import com.synovik.inputmethod.databinding.ChatZalleRioListAdItemBinding

class ChatZalleRioAdViewHolder(val binding: ChatZalleRioListAdItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): ChatZalleRioAdViewHolder {
            return ChatZalleRioAdViewHolder(
                ChatZalleRioListAdItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    fun bind(embeddedAd: BannerAd) {
        binding.adContainer.apply {
            // Renders the ad into the container and passes null for both other arguments.
            embeddedAd.render(this, null, null);
        }
    }
}
