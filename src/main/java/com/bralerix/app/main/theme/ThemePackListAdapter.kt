/*
 * Backs a theme pack grid with an item list whose tail is a single loading footer while more data
 * may arrive. submitList replaces the whole list. appendItems drops the footer, appends a page and
 * adds a fresh footer, and showItemLoading switches that footer to its visible state. View types
 * are layout resource ids, so getItemViewType and onCreateViewHolder must map the same set. Ad
 * rows bound without an ad report their position through onAdListener, updateFeedAd later puts the
 * loaded ad into that slot, and hideAllAds empties every ad slot.
 */
package com.bralerix.app.main.theme

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerAd
import app.utils.setOnSafeClickListener
import callback2.IntCallback
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ThemePackListAdapter(private val onItemClick: (item: Item) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = arrayListOf<Item>()

    var onAdListener: IntCallback? = null

    /**
     * An empty list is ignored, which leaves the current rows and footer as they are.
     */
    fun submitList(list: List<Item>) {
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            items.add(LoadingViewItem(false))
            notifyDataSetChanged()
        }
    }

    fun appendItems(list: List<Item>) {
        // 先移除末尾的加载项，追加数据后再补回
        if (items.removeAll { it is LoadingViewItem }) {
            // After the removal, size equals the footer's old index when it was last. For example,
            // 21 rows with the footer at 20 leave a size of 20.
            notifyItemRangeRemoved(items.size, 1)
        }
        val offsetStart = items.size
        // An empty page adds no new footer, so the list then ends without a loading row.
        if (list.isNotEmpty()) {
            items.addAll(list)
            items.add(LoadingViewItem(false))
            notifyItemRangeInserted(offsetStart, list.size + 1)
        }
    }

    fun updateFeedAd(position: Int, embeddedAd: BannerAd) {
        // Positions outside the current list are ignored rather than growing it.
        if (position < 0 || position > items.lastIndex) {
            return
        }
        items[position] = NativeAdItem(embeddedAd)
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    /**
     * Returns a layout id as the view type, and positions past the end fall to space_item.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        return when {
            item is LoadingViewItem -> R.layout.loading_font_item
            item is ThemePackItem -> R.layout.theme_list_item
            item is NativeAdItem -> R.layout.item_theme_pack_ad
            else -> R.layout.space_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(val item = this.items.getOrNull(position)) {
            is ThemePackItem -> {
                (holder as ThemePackItemViewHolder).bind(item)
                val itemHolder = holder as ThemePackItemViewHolder
                itemHolder.itemView.setOnSafeClickListener(300) {
                    onItemClick(item)
                }
            }
            is NativeAdItem -> {
                val itemHolder = holder as? ThemePackNativeAdViewHolder
                itemHolder?.bind(item.ad)
                // An ad slot with no ad asks the listener for one on every bind, keyed by its
                // adapter position.
                if (item.ad == null) {
                    onAdListener?.onResult(position)
                }
            }
            is LoadingViewItem -> {
                val itemHolder = holder as? FontLoadingViewHolder
                itemHolder?.bind(item.hasShow)
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            R.layout.theme_list_item -> ThemePackItemViewHolder.create(parent)
            R.layout.item_theme_pack_ad -> ThemePackNativeAdViewHolder.createFrom(parent)
            R.layout.loading_font_item -> FontLoadingViewHolder.create(parent)
            else -> SpaceViewHolder.create(parent)
        }
    }

    fun hideAllAds() {
        val adIndices = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item is NativeAdItem) {
                // Replaces the item with an empty ad row instead of removing it, so no positions
                // shift.
                items[index] = NativeAdItem(null)
                adIndices.add(index)
            }
        }
        adIndices.forEach { position ->
            notifyItemChanged(position)
        }
    }

    fun showItemLoading() {
        val loadingItem = items.lastOrNull() as? LoadingViewItem ?: return
        // The footer is shown at most once, and only a new footer from submitList or appendItems
        // starts hidden again.
        if (loadingItem.hasShow) {
            return
        }
        loadingItem.hasShow = true
        notifyItemChanged(items.lastIndex)
    }
}
