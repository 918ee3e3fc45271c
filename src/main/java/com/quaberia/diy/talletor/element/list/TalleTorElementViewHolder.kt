/*
 * Wraps one inflated item layout and fills it from an option: the text goes to tvContent, and
 * hasSelect sets ivState's selected state.
 */
package com.quaberia.diy.talletor.element.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.talletor.model.option.TalleTorOption
import com.synovik.inputmethod.databinding.ItemTalleTorElementBinding

class TalleTorElementViewHolder(private val binding: ItemTalleTorElementBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(
            layoutInflater: LayoutInflater, parent: ViewGroup,
        ): TalleTorElementViewHolder = ItemTalleTorElementBinding.inflate(layoutInflater, parent, false)
            .let { TalleTorElementViewHolder(it) }
    }

    fun bind(option: TalleTorOption) {
        binding.run {
            tvContent.text = option.text
            ivState.isSelected = option.hasSelect
        }
    }
}
