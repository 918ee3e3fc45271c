/*
 * Holds one option row: bind puts the option's text in the label, and shows the selected state and
 * the check icon only while the option is selected; create inflates the row.
 */
package com.quaberia.diy.zallerio.create.choose

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.zallerio.model.create.ZalleRioOptions
import com.synovik.inputmethod.databinding.ItemZalleRioChooseViewBinding

class ChooseItemViewHolder(private val binding: ItemZalleRioChooseViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ZalleRioOptions) {
        binding.tvContent.text = item.text
        binding.tvContent.isSelected = item.hasSelect
        binding.ivSelect.isVisible = item.hasSelect
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): ChooseItemViewHolder {
            // Passing false leaves the attaching to RecyclerView, which adds the row to the parent
            // itself.
            val binding = ItemZalleRioChooseViewBinding.inflate(inflater, parent, false)
            return ChooseItemViewHolder(binding)
        }
    }
}
