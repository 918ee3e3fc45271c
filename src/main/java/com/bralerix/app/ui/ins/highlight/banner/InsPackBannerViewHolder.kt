/*
 * Binds one banner item to a RecyclerView row. create inflates the row layout without attaching it
 * to the parent and passes in the click callback. bind sets the banner image resource and sends
 * taps on the image to that callback.
 */
package com.bralerix.app.ui.ins.highlight.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.ins.InsPackBannerItem
import com.synovik.inputmethod.databinding.ItemInsPackBannerBinding

class InsPackBannerViewHolder(
    val binding: ItemInsPackBannerBinding,
    val onPackClick: ((InsPackBannerItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup, onPackClick: ((InsPackBannerItem) -> Unit)?): InsPackBannerViewHolder {
            val binding =
                ItemInsPackBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return InsPackBannerViewHolder(binding, onPackClick)
        }
    }

    fun bind(bannerItem: InsPackBannerItem) {
        binding.ivBanner.setImageResource(bannerItem.banner)
        binding.ivBanner.setOnClickListener {
            // The callback is optional; when it is null, taps on the banner do nothing.
            onPackClick?.invoke(bannerItem)
        }
    }
}
