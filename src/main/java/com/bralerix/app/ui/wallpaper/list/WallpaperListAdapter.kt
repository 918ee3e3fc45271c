/*
 * Backs a RecyclerView of wallpapers, story templates, native ad slots and a gallery-pick cell
 * with one mutable item list. submitList replaces the content and appendItems adds more, and both
 * end the list with a LoadingViewItem footer whose flag showItemLoading sets. Each item class maps
 * to a view type, a matching holder and a click callback. Binding a NativeAdItem with no ad
 * reports its position through onAdListener so the caller can fill it with updateFeedAd;
 * hideAllAds empties every slot again.
 */
package com.bralerix.app.ui.wallpaper.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback2.IntCallback
import app.ads.BannerAd
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.main.theme.ThemePackNativeAdViewHolder
import com.bralerix.app.ui.ins.story.list.InsStoryListAdapter
import com.bralerix.app.ui.ins.story.list.LoadingItem2
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.synovik.inputmethod.databinding.ItemInsStoryGalleryPickBinding

class WallpaperListAdapter(
    private val onItemClick: (Item) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Item>()

    companion object {
        const val OTHER_VIEW_TYPE = 0
        const val LOADING_VIEW_TYPE = 1
        const val NATIVE_AD_VIEW_TYPE = 2
        const val NORMAL_WALLPAPER_VIEW_TYPE = 3
        const val PUZZLE_WALLPAPER_VIEW_TYPE = 4
        const val GALLERY_PICK_VIEW_TYPE = 5
    }

    /**
     * An empty list is ignored and the current rows stay. Otherwise all old rows are reported
     * removed before the new ones are inserted. For example, 10 old rows and 6 new items give 10
     * removed and then 7 inserted, the seventh being the footer.
     */
    fun submitList(list: List<Item>) {
        if (list.isNotEmpty()) {
            val oldSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldSize)
            items.addAll(list)
            // The list always ends with a loading footer item.
            items.add(LoadingViewItem(false))
            notifyItemRangeInserted(0, itemCount)
        }
    }

    fun appendItems(list: List<Item>) {
        // The footer's removal is reported at the new items.size, which matches its old index only
        // while it was the last element. An empty list re-adds no footer, so showItemLoading has
        // nothing to set afterwards. With 20 rows plus the footer and 10 new items, the footer is
        // removed at 20 and 11 rows are inserted from 20.
        if (items.removeAll { it is LoadingViewItem }) {
            notifyItemRangeRemoved(items.size, 1)
        }
        val listSize = items.size
        if (list.isNotEmpty()) {
            items.addAll(list)
            items.add(LoadingViewItem(false))
            notifyItemRangeInserted(listSize, list.size + 1)
        }
    }

    fun showItemLoading() {
        val endItem = items.lastOrNull() as? LoadingViewItem
        if (endItem != null) {
            // hasShow is never reset here, so only the first call refreshes a given footer; later
            // calls return early.
            if (endItem.hasShow) {
                return
            }
            endItem.hasShow = true
            val index = items.lastIndex
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        return when (item) {
            is LoadingViewItem -> LOADING_VIEW_TYPE
            is Wallpaper -> NORMAL_WALLPAPER_VIEW_TYPE
            is InsStoryTemplate -> PUZZLE_WALLPAPER_VIEW_TYPE
            is LoadingItem2 -> GALLERY_PICK_VIEW_TYPE
            is NativeAdItem -> NATIVE_AD_VIEW_TYPE
            else -> OTHER_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            LOADING_VIEW_TYPE -> FontLoadingViewHolder.create(parent)
            NORMAL_WALLPAPER_VIEW_TYPE -> WallpaperItemViewHolder.create(parent)
            // setIsRecyclable(false) keeps story-template and gallery-pick holders from being
            // reused for other rows.
            PUZZLE_WALLPAPER_VIEW_TYPE -> WallpaperItemViewHolder.create(parent).apply {
                setIsRecyclable(false)
            }
            NATIVE_AD_VIEW_TYPE -> ThemePackNativeAdViewHolder.createFrom(parent)
            GALLERY_PICK_VIEW_TYPE -> {
                val binding = ItemInsStoryGalleryPickBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                InsStoryListAdapter.GalleryPickViewHolder(binding).apply {
                    setIsRecyclable(false)
                }
            }
            else -> SpaceViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (item is Wallpaper) {
            if (holder is WallpaperItemViewHolder) {
                holder.bind(item)
            }
            // The listener is set on every bind, so a reused view reports the item it is bound to
            // now.
            holder.itemView.setOnClickListener {
                onItemClick(item)
            }
            return
        }
        if (item is InsStoryTemplate) {
            if (holder is WallpaperItemViewHolder) {
                holder.bind(item)
            }
            holder.itemView.setOnClickListener {
                onItemClick(item)
            }
            return
        }
        if (item is LoadingItem2) {
            holder.itemView.setOnClickListener {
                onItemClick(item)
            }
            return
        }
        if (item is NativeAdItem) {
            val nativeHolder = holder as? ThemePackNativeAdViewHolder
            nativeHolder?.bind(item.ad)
            // After updateFeedAd calls notifyItemChanged, this method runs again and binds the new
            // ad instead of asking for one.
            if (item.ad == null) {
                onAdListener?.onResult(position)
            }
        } else if (item is LoadingViewItem) {
            if (holder is FontLoadingViewHolder) {
                holder.bind(item.hasShow)
            }
        }
    }

    var onAdListener: IntCallback? = null

    /**
     * Wraps the lambda as an IntCallback and replaces any earlier listener.
     */
    fun setOnAdListener(listener: (Int) -> Unit) {
        onAdListener = object : IntCallback {
            override fun onResult(v: Int) = listener(v)
        }
    }

    fun updateFeedAd(position: Int, embeddedAd: BannerAd) {
        // Out-of-range positions are ignored. The item at position is replaced whatever its type.
        if (position in 0..items.lastIndex) {
            items[position] = NativeAdItem(embeddedAd)
            notifyItemChanged(position)
        }
    }

    fun hideAllAds() {
        // Each ad slot becomes an empty NativeAdItem. When it binds again, that empty slot calls
        // onAdListener again.
        val adPositionList = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item is NativeAdItem) {
                items[index] = NativeAdItem(null)
                adPositionList += index
            }
        }
        adPositionList.forEach {
            notifyItemChanged(it)
        }
    }
}
