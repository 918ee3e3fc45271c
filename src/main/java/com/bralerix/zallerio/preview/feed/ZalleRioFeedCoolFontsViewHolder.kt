/*
 * Binds one wide letter cell of the feed list, used for letters whose spanCount is above 1,
 * showing the letter's text and reporting clicks with the cell's position. The feed adapter builds
 * it with create and passes null to bind when the item is not a letter.
 */
package com.bralerix.zallerio.preview.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.zallerio.preview.ZalleRioPreviewLetter
import app.zallerio.preview.ZalleRioPreviewListener
import com.synovik.inputmethod.databinding.ItemZalleRioContentFeedCoolfontsBinding

class ZalleRioFeedCoolFontsViewHolder(
    private val binding: ItemZalleRioContentFeedCoolfontsBinding,
    private val onItemClickListener: ZalleRioPreviewListener?,
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(letter: ZalleRioPreviewLetter?) {
        binding.tvContent.text = letter?.text ?: ""
        binding.root.setOnClickListener {
            // absoluteAdapterPosition is read on click, not at bind, so it stays current after the
            // list moves items.
            onItemClickListener?.onPreviewLetter(letter, absoluteAdapterPosition)
        }
    }

    companion object {
        fun create(
            inflater: LayoutInflater, parent: ViewGroup,
            onItemClickListener: ZalleRioPreviewListener?
        ):
                ZalleRioFeedCoolFontsViewHolder {
            val binding =
                ItemZalleRioContentFeedCoolfontsBinding.inflate(inflater, parent, false)
            return ZalleRioFeedCoolFontsViewHolder(binding, onItemClickListener)
        }
    }
}
