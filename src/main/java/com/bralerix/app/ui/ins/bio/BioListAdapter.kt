/*
 * Shows a mixed list of Item values: story banners use StoryBannerViewHolder and every other item
 * uses a bio tile. The view type is chosen per item, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder binds only when the holder and item types agree. setData replaces
 * the whole contents.
 */
package com.bralerix.app.ui.ins.bio

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.ins.story.InsStoryBannerItem
import com.bralerix.app.ui.ins.story.banner.StoryBannerViewHolder

class BioListAdapter(
    context: Context,
    val onItemClick: ((Int, BioListItem) -> Unit)? = null
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_BIO = 1
        private const val VIEW_TYPE_STORY_BANNER = 2
    }

    private val inflater = LayoutInflater.from(context)

    /**
     * Changed only by setData. It keeps its own copy of the caller's list, so later changes to
     * that list do not reach the adapter.
     */
    private val items = ArrayList<Item>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Any item that is not a banner, and any position out of range, maps to the bio type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items.getOrNull(position)) {
            is InsStoryBannerItem -> VIEW_TYPE_STORY_BANNER
            else -> VIEW_TYPE_BIO
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        // When the holder and item types don't match, nothing is bound and the holder keeps what
        // it showed before.
        if (holder is BioItemViewHolder
            && item is BioListItem
        ) {
            holder.bind(item, position)
        } else if (holder is StoryBannerViewHolder && item is InsStoryBannerItem) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only bio holders get onItemClick. Banner holders are built without it.
            VIEW_TYPE_STORY_BANNER -> StoryBannerViewHolder.create(parent)
            else -> BioItemViewHolder.createHolder(inflater, parent, onItemClick)
        }
    }

    /**
     * Replaces the whole list and reports the whole data set changed.
     */
    fun setData(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
