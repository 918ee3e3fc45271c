/*
 * Holds an add-entry row that shows a title and subtitle and reports taps through ItemListener
 * with the item's type.
 */
package com.bralerix.handwriting.editor.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.editor.ItemListener
import com.bralerix.handwriting.model.editor.EditorAddItem
import com.synovik.inputmethod.databinding.ItemFontEditorAddBinding

class EditorAddViewHolder(val binding: ItemFontEditorAddBinding, private val itemListener: ItemListener) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * A null item returns before any view or click listener is touched.
     */
    fun bind(item: EditorAddItem?) {
        item ?: return
        binding.tvTitle.setText(item.title)
        binding.tvSubTitle.setText(item.subTitle)
        // Each bind replaces both listeners, so they capture the current item and not one from an
        // earlier use of this recycled holder. A tap on the add button or on the rest of the row
        // reports the same type.
        binding.tvAdd.setOnClickListener {
            itemListener.onAddItemClick(item.type)
        }
        binding.root.setOnClickListener {
            itemListener.onAddItemClick(item.type)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, itemListener: ItemListener): EditorAddViewHolder {
            val binding = ItemFontEditorAddBinding.inflate(inflater, parent, false)
            return EditorAddViewHolder(binding, itemListener)
        }
    }
}
