/*
 * Shows one InsGroup as a background image in a clickable row, and passes the bound item to an
 * optional callback.
 */
package com.bralerix.zallerio.ui.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.zallerio.model.ins.InsGroup
import com.synovik.inputmethod.databinding.ItemInsGuideGroupBinding

class InsGroupHolder(
    private val binding: ItemInsGuideGroupBinding, private val listener: ((InsGroup) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, listener: ((InsGroup) -> Unit)?): InsGroupHolder {
            val binding = ItemInsGuideGroupBinding.inflate(inflater, parent, false)
            return InsGroupHolder(binding, listener)
        }
    }

    fun bind(item: InsGroup) {
        // item.resId must be a drawable resource id.
        binding.ivBg.setImageResource(item.resId)
        // The handler is replaced on each bind so the click captures the current item, not one
        // from an earlier position.
        binding.root.setOnClickListener {
            listener?.invoke(item)
        }
    }
}
