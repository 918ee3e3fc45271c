/*
 * Loads the item's thumbUrl into the preview image with Glide. It also makes a tap anywhere on the
 * row call the listener with the item and the layout and view type passed in by the adapter. The
 * click closure is replaced on every bind, so a recycled row reports its current item.
 */
package com.bralerix.mix.list.adapter

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.mix.list.MixClickListener
import com.synovik.inputmethod.databinding.ItemTryoutThemePackBinding

class TryoutThemePackViewHolder(
    val binding: ItemTryoutThemePackBinding,
    val layoutInflater: LayoutInflater,
    val listener: MixClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThemePackItem, parentLayout: Int, viewType: Int) {
        val previewUrl = item.thumbUrl
        Glide.with(binding.previewIV).load(previewUrl).into(binding.previewIV)
        binding.root.setOnClickListener {
            listener?.onItemClick(item, parentLayout, viewType)
        }
    }
}
