/*
 * Binds a native ad row. The row either shows the ad in cardAdContainer with 5 dp margins above
 * and below, or hides the container and drops both margins to zero. create inflates the binding
 * against the parent without attaching it.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.NativeAdItem
import com.synovik.inputmethod.databinding.ItemMixAdBinding
import app.image.DeviceInfo

class MixAdViewHolder(
    val binding: ItemMixAdBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: NativeAdItem) {
        // The ad is shown only when an ad object exists and hasShow is true.
        val shouldShow = item.ad != null && item.hasShow
        // Both states are written on every bind because a recycled row may still carry the margins
        // of the other state.
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = if (shouldShow) DeviceInfo.dpToPxInt(5) else 0
        layoutParams.bottomMargin = if (shouldShow) DeviceInfo.dpToPxInt(5) else 0
        binding.root.layoutParams = layoutParams

        if (shouldShow) {
            binding.cardAdContainer.isVisible = true
            item.ad?.let {
                it.show(binding.cardAdContainer)
            }
        } else {
            binding.cardAdContainer.isVisible = false
        }
    }

    companion object {
        fun create(parent: ViewGroup): MixAdViewHolder {
            val binding = ItemMixAdBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MixAdViewHolder(binding)
        }
    }
}
