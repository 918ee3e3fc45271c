/*
 * Holds the completion row, whose description text depends on the item's type.
 */
package com.bralerix.handwriting.editor.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.editor.EditItemDone
import com.synovik.inputmethod.databinding.ItemFontEditorDoneBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class EditDoneViewHolder(private val binding: ItemFontEditorDoneBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Only a non-null item with type 1 gets the DIY completion text. Anything else, such as type 0
     * or a null item, falls back to the general completion text, so bind always sets tvDesc.
     */
    fun bind(done: EditItemDone?) {
        val context = binding.root.context
        if (null != done && done.type == 1) {
            binding.tvDesc.text = context.getString(R.string.diy_cool_font_complete_desc_text)
        } else {
            binding.tvDesc.text = context.getString(R.string.font_complete_desc_text)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): EditDoneViewHolder {
            val binding = ItemFontEditorDoneBinding.inflate(inflater, parent, false)
            return EditDoneViewHolder(binding)
        }
    }
}
