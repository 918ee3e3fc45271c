/*
 * Supplies the single-line feed row to BaseBritenixViewHolder by exposing that layout's views
 * through the base class's view properties. It also draws the row's tag icon on the left.
 */
package com.bralerix.app.main.britenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.synovik.inputmethod.databinding.ItemBritenixFeedSingleLineBinding
import ui.tag.TagIconResolver

class BritenixItemViewHolder(
    val binding: ItemBritenixFeedSingleLineBinding
) : BaseBritenixViewHolder(binding.root) {

    /**
     * These are assigned once from the binding, so the base class works on the views of this
     * inflated layout.
     */
    override val rootView: ViewGroup = binding.root
    override val viewTitle: TextView = binding.tvName
    override val viewPreview: TextView = binding.tvPreview
    override val viewDownload: ImageView = binding.imgDownload
    override val viewDelete: ImageView = binding.imgDelete
    override val viewIconTag: ImageView = binding.ivIconTag

    companion object {
        /**
         * attachToParent is false because RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup): BritenixItemViewHolder {
            return BritenixItemViewHolder(
                binding = ItemBritenixFeedSingleLineBinding.inflate(
                    /* inflater = */
                    LayoutInflater.from(parent.context),
                    /* parent = */
                    parent,
                    /* attachToParent = */
                    false
                )
            )
        }
    }

    override fun setIconTag(item: BritenixViewItem?) {
        // A null item passes a null tag list on to TagIconResolver.
        TagIconResolver.applyLeftTag(binding.ivIconTag, item?.iconTagList)
    }
}
