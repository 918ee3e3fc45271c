/*
 * Binds one letter row in the preview list, showing the letter's text and reporting clicks with
 * the row's current position. When the cf_popup_config remote flag is on, the card also gets the
 * keyboard button background color; otherwise the background is left untouched.
 */
package com.bralerix.zallerio.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.zallerio.preview.ZalleRioPreviewLetter
import app.zallerio.preview.ZalleRioPreviewListener
import com.bralerix.app.consts.isRemoteFlagOn
import com.synovik.inputmethod.databinding.ItemZalleRioPreviewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ZalleRioPreviewViewHolder(
    private val binding: ItemZalleRioPreviewBinding,
    private val onItemClickListener: ZalleRioPreviewListener?,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(letter: ZalleRioPreviewLetter?) {
        // A null letter shows empty text, and the click still fires, passing a null letter.
        binding.tvContent.text = letter?.text ?: ""
        binding.root.setOnClickListener {
            // The position is read at click time, so it follows moves since the bind and may be
            // RecyclerView.NO_POSITION if the row is no longer in the adapter.
            onItemClickListener?.onPreviewLetter(letter, absoluteAdapterPosition)
        }

        if (isRemoteFlagOn("cf_popup_config")) {
            binding.root.setCardBackgroundColor(
                ResourcesCompat.getColor(
                    binding.root.resources,
                    R.color.bg_zallerio_keyboard_button_color,
                    null
                )
            )
        }
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemClickListener: ZalleRioPreviewListener?,
        ): ZalleRioPreviewViewHolder {
            val binding = ItemZalleRioPreviewBinding.inflate(inflater, parent, false)
            return ZalleRioPreviewViewHolder(binding, onItemClickListener)
        }
    }
}
