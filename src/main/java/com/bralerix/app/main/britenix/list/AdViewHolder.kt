/*
 * Wraps an inflated feed-ad layout in a RecyclerView holder. create inflates the layout without
 * attaching it to the parent, as RecyclerView requires, and bind shows the item's ad in the
 * container.
 */
package com.bralerix.app.main.britenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemBritenixFeedAdBinding

class AdViewHolder(val binding: ItemBritenixFeedAdBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): AdViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemBritenixFeedAdBinding.inflate(inflater, parent, false)
            return AdViewHolder(binding)
        }
    }

    fun bind(item: BritenixAdViewItem?) {
        // Hidden first so that a reused holder that showed an ad before stays empty when the new
        // item is null or has no ad.
        binding.flAdContainer.isVisible = false
        val ad = item?.ad
        if (ad != null) {
            binding.flAdContainer.isVisible = true
            ad.show(binding.flAdContainer)
        }
    }
}
