/*
 * Puts a background section title's text into a RecyclerView row, and the companion's create
 * inflates that row.
 */
package com.quaberia.diy.theme.res.bg.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaberia.diy.theme.res.bg.model.BackgroundTitle
import com.synovik.inputmethod.databinding.ItemDiyTitleViewHolderBinding

class BgTitleViewHolder(val binding: ItemDiyTitleViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(title: BackgroundTitle?) {
        // A null title sets null text, which empties the TextView, so a recycled row shows no
        // earlier title.
        binding.tvTitle.text = title?.text
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): BgTitleViewHolder {
            val binding = ItemDiyTitleViewHolderBinding.inflate(layoutInflater, parent, false)
            return BgTitleViewHolder(binding)
        }
    }
}
