/*
 * Shows one CharacterItem in an item layout. A completed item shows only the completion mark, and
 * an incomplete one shows its character text. In both cases the indicator view receives the
 * selection flag and the drawn paths.
 */
package com.bralerix.handwriting.create.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ItemFontCharacterViewBinding

class CharacterViewHolder(
    private val binding: ItemFontCharacterViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CharacterViewHolder {
            // Inflates the item layout with attachToRoot set to false, because RecyclerView
            // attaches item views itself.
            return CharacterViewHolder(
                ItemFontCharacterViewBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }
    }

    fun bind(item: CharacterItem) {
        // Each branch sets the visibility of both views, so a recycled holder does not carry over
        // the previous item's visibility state.
        if (item.hasComplete) {
            // 已完成显示完成的标记
            ViewVisibility.show(binding.ivRight)
            ViewVisibility.hide(binding.tvCharacter)
        } else {
            // 否者显示文字
            ViewVisibility.hide(binding.ivRight)
            binding.tvCharacter.text = item.charText
            ViewVisibility.show(binding.tvCharacter)
        }
        binding.indicatorView.setHasSelected(item.hasSelect)
        binding.indicatorView.setPathList(item.paths)
    }
}
