/*
 * Binds one done-list entry. Once the entry has text, the row shows that text with a completion
 * icon. Until then, it shows the entry's indicator text in its place.
 */
package com.quaberia.diy.zallerio.create.done

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneItem
import com.synovik.inputmethod.databinding.ItemZalleRioDoneViewBinding

class ZalleRioDoneItemViewHolder(private val binding: ItemZalleRioDoneViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ZalleRioDoneItem) {
        binding.tvContent.text = item.text
        // isTextNotEmpty decides visibility, so exactly one of the completion icon and the
        // indicator is shown.
        binding.tvContent.isSelected = item.hasSelect
        binding.ivComplete.isVisible = item.isTextNotEmpty()
        binding.tvIndicator.text = item.indicatorText
        binding.tvIndicator.isVisible = !item.isTextNotEmpty()
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): ZalleRioDoneItemViewHolder {
            val binding = ItemZalleRioDoneViewBinding.inflate(inflater, parent, false)
            return ZalleRioDoneItemViewHolder(binding)
        }
    }
}
