/*
 * Holds a group row: a title, a nested list of the group's items and an edit action that reports
 * the group's type through ItemListener.
 */
package com.bralerix.handwriting.editor.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.complete.FontCompleteListAdapter
import com.bralerix.handwriting.editor.ItemListener
import com.bralerix.handwriting.model.editor.EditorItemGroup
import com.synovik.inputmethod.databinding.ItemFontEditGroupBinding

class EditorGroupViewHolder(private val binding: ItemFontEditGroupBinding, private val itemListener: ItemListener) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * A null group returns before the title, nested list or listeners are touched.
     */
    fun bind(group: EditorItemGroup?) {
        group ?: return
        val context = binding.root.context
        binding.tvTitle.setText(group.groupName)
        // Each bind builds a new FontCompleteListAdapter from group.items, so the nested list
        // always shows the group that was bound last.
        val adapter = FontCompleteListAdapter(context, group.items)
        binding.recyclerList.setAdapter(adapter)
        // The edit label and the whole row both call onGroupClick with the same type. Rebinding
        // replaces both listeners.
        binding.tvEdit.setOnClickListener {
            itemListener.onGroupClick(group.type)
        }
        binding.root.setOnClickListener {
            itemListener.onGroupClick(group.type)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, itemListener: ItemListener): EditorGroupViewHolder {
            val binding = ItemFontEditGroupBinding.inflate(inflater, parent, false)
            return EditorGroupViewHolder(binding, itemListener)
        }
    }
}
