/*
 * Binds one plain feed cell, used for letters with spanCount of 1 or less and for any non-letter
 * item, which arrives here as null and shows empty text. Clicks report the letter with the cell's
 * position at click time, which may be RecyclerView.NO_POSITION once the cell has left the
 * adapter.
 */
package com.bralerix.zallerio.preview.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.zallerio.preview.ZalleRioPreviewLetter
import app.zallerio.preview.ZalleRioPreviewListener
import com.synovik.inputmethod.databinding.ItemZalleRioContentFeedPreviewBinding

class ZalleRioFeedPreviewViewHolder(
    private val binding: ItemZalleRioContentFeedPreviewBinding,
    private val onItemClickListener: ZalleRioPreviewListener?,
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(letter: ZalleRioPreviewLetter?) {
        // Setting empty text for null keeps a recycled cell from showing the previous letter.
        binding.tvContent.text = letter?.text ?: ""
        binding.root.setOnClickListener {
            onItemClickListener?.onPreviewLetter(letter, absoluteAdapterPosition)
        }
    }

    companion object {
        fun create(
            inflater: LayoutInflater, parent: ViewGroup,
            onItemClickListener: ZalleRioPreviewListener?
        ):
                ZalleRioFeedPreviewViewHolder {
            val binding =
                ItemZalleRioContentFeedPreviewBinding.inflate(inflater, parent, false)
            return ZalleRioFeedPreviewViewHolder(binding, onItemClickListener)
        }
    }
}
