/*
 * Holds one banner ad row. create inflates the layout without attaching it to the parent, so
 * RecyclerView can attach it itself.
 */
package com.bralerix.handwriting.editor.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerAd
import com.bralerix.handwriting.model.ContentAdItem
import com.synovik.inputmethod.databinding.ItemFontEditorAdBinding

class EditAdViewHolder(val binding: ItemFontEditorAdBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Renders the item's ad into adContainer. A null item or ad renders nothing.
     */
    fun bind(item: ContentAdItem?) {
        val ad: BannerAd? = item?.ad
        ad?.render(binding.adContainer, null, null)
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): EditAdViewHolder {
            val binding = ItemFontEditorAdBinding.inflate(inflater, parent, false)
            return EditAdViewHolder(binding)
        }
    }
}
