/*
 * Shows one bio entry as a tile, with a drawable background taken from the item and the content
 * text. Taps are sent to the callback given at creation, with the position and item from the
 * latest bind. createHolder inflates the binding without attaching it to the parent, as
 * RecyclerView expects.
 */
package com.bralerix.app.ui.ins.bio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemBioViewBinding
import app.utils.setClickListener

class BioItemViewHolder(
    private val binding: ItemBioViewBinding,
    private var onItemClick: ((Int, BioListItem) -> Unit)? = null
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun createHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemClick: ((Int, BioListItem) -> Unit)?
        ): BioItemViewHolder {
            val binding = ItemBioViewBinding.inflate(inflater, parent, false)
            return BioItemViewHolder(binding, onItemClick)
        }
    }

    fun bind(item: BioListItem, position: Int) {
        val res = binding.flRoot.context.resources
        // itemColor is used as a drawable resource id, not as a color value.
        binding.flRoot.background =
            ResourcesCompat.getDrawable(res, item.itemColor, null)
        binding.tvContent.text = item.content.content

        // Each bind replaces the listener, so the callback always receives the position from the
        // most recent bind.
        binding.root.setClickListener {
            onItemClick?.invoke(position, item)
        }
    }
}
