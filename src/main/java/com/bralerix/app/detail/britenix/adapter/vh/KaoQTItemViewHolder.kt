/*
 * Holds one text-art or quote row, inflated by create without attaching it to the parent. bind
 * shows the content text and sets a click handler that reports it to the listener.
 */
package com.bralerix.app.detail.britenix.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.detail.britenix.ItemStateListener
import com.bralerix.app.main.britenix.detail.BritenixContentViewItem
import com.synovik.inputmethod.databinding.ItemKaoMjiQtContentBinding

class KaoQTItemViewHolder(
    private val binding: ItemKaoMjiQtContentBinding,
    private val itemStateListener: ItemStateListener?,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            itemStateListener: ItemStateListener?,
        ): KaoQTItemViewHolder {
            val binding = ItemKaoMjiQtContentBinding.inflate(inflater, parent, false)
            return KaoQTItemViewHolder(binding, itemStateListener)
        }
    }

    fun bind(item: BritenixContentViewItem?, position: Int) {
        // A missing item or content falls back to an empty string, both on screen and in the click
        // callback.
        val content = item?.item?.content ?: ""
        binding.tvContent.text = content
        // Set again on every bind, so a reused row reports the text and position captured at its
        // latest bind.
        binding.root.setOnClickListener {
            itemStateListener?.onItemClick(content, position)
        }

    }
}
