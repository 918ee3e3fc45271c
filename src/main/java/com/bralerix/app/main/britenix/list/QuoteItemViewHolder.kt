/*
 * Binds the multi-line feed layout to the view properties BaseBritenixViewHolder declares, mapping
 * each one to its child in the binding. setIconTag passes the item's icon tags to TagIconResolver
 * for the right-side tag image, handing it null when the item itself is null. create inflates the
 * layout from the parent's context without attaching it, leaving that to RecyclerView.
 */
package com.bralerix.app.main.britenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ui.tag.TagIconResolver
import com.synovik.inputmethod.databinding.ItemBritenixFeedMultiLineBinding

class QuoteItemViewHolder(
    val binding: ItemBritenixFeedMultiLineBinding
) : BaseBritenixViewHolder(binding.root) {

    override val rootView: ViewGroup = binding.root

    override val viewTitle: TextView = binding.tvName

    override val viewPreview: TextView = binding.tvPreview

    override val viewDownload: ImageView = binding.imgDownload

    override val viewDelete: ImageView = binding.imgDelete

    override val viewIconTag: ImageView = binding.ivIconTag

    override fun setIconTag(item: BritenixViewItem?) {
        TagIconResolver.applyRightTag(binding.ivIconTag, item?.iconTagList)
    }

    companion object {
        fun create(parent: ViewGroup): QuoteItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemBritenixFeedMultiLineBinding.inflate(layoutInflater, parent, false)
            return QuoteItemViewHolder(binding)
        }
    }
}
