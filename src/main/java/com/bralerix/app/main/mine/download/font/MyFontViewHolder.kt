/*
 * Binds one font row. The name is drawn in that font's own typeface, looked up by its key, and the
 * delete icon shows only in edit mode. Tapping the icon passes the item to the callback; when the
 * callback is null, the tap does nothing.
 */
package com.bralerix.app.main.mine.download.font

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.brinovik.FontManager
import com.bralerix.handwriting.model.ContentFontItem
import com.synovik.inputmethod.databinding.ItemDownloadFontListBinding

class MyFontViewHolder(
    private val binding: ItemDownloadFontListBinding,
    private val deleteCallBack: ((ContentFontItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ContentFontItem, inEditStatus: Boolean) {
        val key = item.fontKey
        binding.tvFontName.typeface = FontManager.getTypeface(key)
        binding.tvFontName.text = item.fontInfo.name
        binding.imgDelete.visibility = if (inEditStatus) View.VISIBLE else View.GONE
        // The listener is set again on every bind so that a recycled holder reports the item it
        // currently shows.
        binding.imgDelete.setOnClickListener {
            deleteCallBack?.invoke(item)
        }
    }
}
