/*
 * Holds one britenix content row. create inflates the row without attaching it to the parent,
 * which RecyclerView needs. bind writes the item's text and sets a click handler that reports it.
 */
package com.bralerix.app.detail.britenix.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.detail.britenix.ItemStateListener
import com.bralerix.app.main.britenix.detail.BritenixContentViewItem
import com.synovik.inputmethod.databinding.ItemBritenixContentBinding

class BriteNixItemViewHolder(
    private val binding: ItemBritenixContentBinding,
    private val itemStateListener: ItemStateListener?,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            itemStateListener: ItemStateListener?,
        ): BriteNixItemViewHolder {
            val binding = ItemBritenixContentBinding.inflate(inflater, parent, false)
            return BriteNixItemViewHolder(binding, itemStateListener)
        }
    }

    fun bind(item: BritenixContentViewItem?, position: Int) {
        // A null item, or an item with null content, shows an empty string and reports it on
        // click.
        val content = item?.item?.content ?: ""
        binding.tvContent.text = content
        // Resetting the listener on each bind makes a recycled row report its new text and its
        // position as of that bind.
        binding.root.setOnClickListener {
            itemStateListener?.onItemClick(content, position)
        }

    }
}
