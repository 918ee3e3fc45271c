/*
 * Holds one row of the letter preview list: it inflates the row layout and shows either the
 * letter's own content or its fallback text in tvContent.
 */
package com.quaberia.diy.talletor.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.talletor.model.create.TalleTorLetter
import com.synovik.inputmethod.databinding.ItemDiyTalleTorTextsResBinding

internal class TalleTorLetterViewHolder(
    private val binding: ItemDiyTalleTorTextsResBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): TalleTorLetterViewHolder {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            val binding = ItemDiyTalleTorTextsResBinding.inflate(layoutInflater, parent, false)
            return TalleTorLetterViewHolder(binding)
        }
    }

    fun bind(item: TalleTorLetter) {
        // defaultText wins whenever hasDefault is set, even if content is filled, and also
        // whenever content is empty; only otherwise is content shown.
        val content = if (item.hasDefault || item.content.isEmpty()) {
            item.defaultText
        } else {
            item.content
        }

        binding.tvContent.text = content
    }
}
