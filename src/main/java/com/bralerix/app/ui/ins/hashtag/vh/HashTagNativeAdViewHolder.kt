/*
 * Holds one ad slot in the hashtag feed. bind asks the given banner ad to draw itself into the
 * card container, and collapses the container when there is no ad.
 */
package com.bralerix.app.ui.ins.hashtag.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerAd
import com.synovik.inputmethod.databinding.ItemHashTagFeedAdBinding

class HashTagNativeAdViewHolder(private val binding: ItemHashTagFeedAdBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): HashTagNativeAdViewHolder {
            val binding = ItemHashTagFeedAdBinding.inflate(inflater, parent, false)
            return HashTagNativeAdViewHolder(binding)
        }

        fun createWithParent(parent: ViewGroup): HashTagNativeAdViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return create(inflater, parent)
        }
    }

    fun bind(ad: BannerAd?) {
        ad?.show(binding.cardAdContainer)
        // Uses GONE so that an empty slot takes no space; it is set back to VISIBLE when a reused
        // holder gets an ad.
        binding.cardAdContainer.visibility = if (ad == null) View.GONE else View.VISIBLE
    }
}
