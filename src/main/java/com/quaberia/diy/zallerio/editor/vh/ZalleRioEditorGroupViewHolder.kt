/*
 * Binds one group row: it shows the group's name, shows its items in a nested list and reports
 * taps to ItemListener.onGroupClick with the group's type. Holders are built through inflate,
 * which inflates without attaching to the parent, so the RecyclerView adds the view itself.
 */
package com.quaberia.diy.zallerio.editor.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.zallerio.editor.ZalleRioCompleteChildAdapter
import com.quaberia.diy.zallerio.model.editor.ZalleRioEditorGroup
import com.bralerix.handwriting.editor.ItemListener
import com.synovik.inputmethod.databinding.ItemFontEditGroupBinding

class ZalleRioEditorGroupViewHolder(
    private val binding: ItemFontEditGroupBinding,
    private val itemListener: ItemListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        fun inflate(
            inflater: LayoutInflater, parent: ViewGroup, itemListener: ItemListener
        ): ZalleRioEditorGroupViewHolder {
            val binding = ItemFontEditGroupBinding.inflate(inflater, parent, false)
            return ZalleRioEditorGroupViewHolder(binding, itemListener)
        }
    }

    fun bind(group: ZalleRioEditorGroup?) {
        // A null group returns early and leaves whatever this holder displayed before.
        group ?: return
        val context = binding.root.context
        binding.tvTitle.text = group.groupName

        val items = group.items
        // A new child adapter is made on every bind, so the nested list is rebuilt each time the
        // row is bound.
        val groupAdapter = ZalleRioCompleteChildAdapter(context, items)
        binding.recyclerList.adapter = groupAdapter

        // The edit label and the whole row report the same group type.
        binding.tvEdit.setOnClickListener {
            itemListener.onGroupClick(group.type)
        }
        binding.root.setOnClickListener {
           itemListener.onGroupClick(group.type)
        }
    }
}
