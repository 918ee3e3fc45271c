/*
 * Binds one zallerio content item into an ItemHomeFontViewBinding row: it sets the preview text
 * and shows either the edit or the delete button, depending on the item's editing flag. Button
 * clicks send the item's key to the FontItemListener given at creation, if there is one.
 */
package com.bralerix.app.main.diy.zallerio.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.diy.zallerio.DiyZalleRioContentItem
import com.bralerix.app.main.font.handwriting.FontItemListener
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ItemHomeFontViewBinding

class DiyZalleRioItemViewHolder(
    private val binding: ItemHomeFontViewBinding,
    private val stateListener: FontItemListener?
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflates the row without attaching it to parent, since RecyclerView attaches the
         * holder's view itself.
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            stateListener: FontItemListener?
        ): DiyZalleRioItemViewHolder {
            val binding = ItemHomeFontViewBinding.inflate(inflater, parent, false)
            return DiyZalleRioItemViewHolder(binding, stateListener)
        }
    }
    /**
     * A null item leaves the row exactly as it was, including any text and click listeners from an
     * earlier bind.
     */
    fun bind(item: DiyZalleRioContentItem?) {
        if (item == null) {
            return
        }
        val key = item.key
        binding.tvPreview.text = item.preview
        // In edit mode only the delete button is shown, otherwise only the edit button
        if (item.isEditing) {
            ViewVisibility.show(binding.ivDelete)
            ViewVisibility.hide(binding.ivEdit)
        } else {
            ViewVisibility.show(binding.ivEdit)
            ViewVisibility.hide(binding.ivDelete)
        }
        // The share button stays hidden in both modes.
        ViewVisibility.hide(binding.ivShare)
        // Listeners are set again on every bind so that a recycled row reports its current item's
        // key. Edit reports through onFontDeleted and delete through onFontSelected.
        binding.ivEdit.setOnClickListener { stateListener?.onFontDeleted(key) }
        binding.ivDelete.setOnClickListener { stateListener?.onFontSelected(key) }
    }
}
