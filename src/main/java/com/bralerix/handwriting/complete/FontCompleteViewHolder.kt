/*
 * Draws one CharacterItem into fontView, using its text rather than its stored paths when text is
 * present.
 */
package com.bralerix.handwriting.complete

import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.CharacterItem
import com.synovik.inputmethod.databinding.ItemFontCompleteViewBinding

class FontCompleteViewHolder(
    private val binding: ItemFontCompleteViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CharacterItem) {
        // An empty charText falls back to the item's path list.
        if (item.charText.isNotEmpty()) {
            binding.fontView.setFontText(item.charText)
        } else {
            binding.fontView.setPathList(item.paths)
        }
    }
}
