/*
 * Displays an ad inside a RecyclerView row: the holder hands the bound item's ad to the row's ad
 * container.
 */
package com.bralerix.app.main.font.vh

import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.ContentAdItem
import com.synovik.inputmethod.databinding.ItemHomeDravoZoBinding

class HomeDravoZoViewHolder(private val binding: ItemHomeDravoZoBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ContentAdItem?) {
        // A null item leaves the row untouched.
        item ?: return
        item.ad?.show(binding.adContainer)
    }

    companion object {
        fun create(binding: ItemHomeDravoZoBinding): HomeDravoZoViewHolder {
            return HomeDravoZoViewHolder(binding)
        }
    }
}
