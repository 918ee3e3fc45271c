/*
 * Shows a mixed list of story templates and a gallery-pick tile, choosing the layout from each
 * item's class. TemplateItem rows load a thumbnail, and LoadingItem2 rows show a fixed tile. Taps
 * on either kind go to the single listener set through setItemClickListener. setStoryItemList
 * replaces the contents wholesale and redraws everything.
 */
package com.bralerix.app.ui.ins.story.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.synovik.inputmethod.databinding.ItemInsStoryGalleryPickBinding
import com.synovik.inputmethod.databinding.ItemInsStoryTemplateBinding

class InsStoryListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_STORY_TEMPLATE = 1
        private const val VIEW_TYPE_GALLERY_PICK = 2
    }

    private val itemList = arrayListOf<Item>()
    private var onItemClickListener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(item: Item)
    }

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int {
        // Any item that is neither type, including a null from an out-of-range position, falls
        // back to the template layout. For example, a list of LoadingItem2 then TemplateItem gives
        // view types 2 then 1.
        return when (itemList.getOrNull(position)) {
            is TemplateItem -> VIEW_TYPE_STORY_TEMPLATE
            is LoadingItem2 -> VIEW_TYPE_GALLERY_PICK
            else -> VIEW_TYPE_STORY_TEMPLATE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList.getOrNull(position)
        when (holder) {
            is TemplateViewHolder -> {
                // A template holder given a non-template item returns here without binding, so the
                // cast failure never throws.
                val template = item as? TemplateItem ?: return
                holder.bind(template)
                holder.viewBinding.ivTemplate.setOnClickListener {
                    // The listener is read when the tap happens, so setting it after binding still
                    // works. With no listener set, the tap is ignored.
                    onItemClickListener?.onItemClick(template)
                }
            }

            is GalleryPickViewHolder -> {
                val loadingItem = item as? LoadingItem2 ?: return
                holder.viewBinding.root.setOnClickListener {
                    onItemClickListener?.onItemClick(loadingItem)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only view type 2 gets the gallery tile. Every other value builds a template holder,
        // matching the fallback in getItemViewType.
        if (viewType == VIEW_TYPE_GALLERY_PICK) {
            return GalleryPickViewHolder(
                ItemInsStoryGalleryPickBinding.inflate(inflater, parent, false)
            )
        } else {
            return TemplateViewHolder(
                ItemInsStoryTemplateBinding.inflate(inflater, parent, false)
            )
        }
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }


    fun setStoryItemList(list: List<Item>) {
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }


    class TemplateViewHolder(
        val viewBinding: ItemInsStoryTemplateBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        fun bind(item: TemplateItem) {
            // A null thumbnail url leaves the image view without a new load.
            item.template.thumbUrl?.let { url ->
                Glide.with(viewBinding.ivTemplate).load(url).into(viewBinding.ivTemplate)
            }
        }
    }


    class GalleryPickViewHolder(
        val viewBinding: ItemInsStoryGalleryPickBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)
}
