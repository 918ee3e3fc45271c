/*
 * Matches QuoteItemViewHolder line for line, inflating the same multi-line feed layout and mapping
 * title, preview, download, delete and icon-tag views from its binding onto the
 * BaseBritenixViewHolder properties. Its icon tag is likewise drawn by TagIconResolver from the
 * item's iconTagList, with a null item giving a null list. Because both holders share one layout,
 * an edit to that layout affects both of them.
 */
package com.bralerix.app.main.britenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ui.tag.TagIconResolver
import com.synovik.inputmethod.databinding.ItemBritenixFeedMultiLineBinding

class TalleTorItemViewHolder(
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
        fun create(parent: ViewGroup): TalleTorItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemBritenixFeedMultiLineBinding.inflate(layoutInflater, parent, false)
            return TalleTorItemViewHolder(binding)
        }
    }
}
