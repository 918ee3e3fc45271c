/*
 * Backs a paged list of hashtag groups mixed with native ad slots and keeps a loading row at the
 * end. submitList replaces the content and appendItems adds a page. Each of them appends a
 * LoadingViewItem, which showItemLoading later marks as shown. An ad slot without an ad asks the
 * host for one through onAdListener, and updateFeedAd puts the result in place. refreshStatus
 * recomputes the lock state of each group and empties ad slots for subscribers. Each group's color
 * is chosen by its position counted without the ads.
 */
package com.bralerix.app.ui.ins.hashtag.list

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ads.BannerAd
import callback2.IntCallback
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.ui.ins.hashtag.vh.HashTagItemViewHolder
import com.bralerix.app.ui.ins.hashtag.vh.HashTagNativeAdViewHolder
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import app.hashtag.track.HashTagRepository
import listener.ItemListener

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class InsHashTagListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Any>()

    /**
     * Handed to each HashTagItemViewHolder when the holder is created. Set it before rows are
     * first created, because holders made earlier keep the listener they received.
     */
    var onItemListener: ItemListener? = null

    var onAdListener: IntCallback? = null

    fun setOnItemListener(listener: (HashTagItemGroup) -> Unit) {
        onItemListener = ItemListener(listener)
    }

    fun setOnAdListener(listener: (Int) -> Unit) {
        // Adapts the Kotlin lambda to the IntCallback interface that onBindViewHolder calls.
        onAdListener = object : IntCallback {
            override fun onResult(v: Int) = listener(v)
        }
    }

    /**
     * Converts an adapter position into its index without ads by subtracting the ad items at or
     * before it. For [group, ad, group], position 2 gives 2 - 1 = 1. Clamping to the last index
     * keeps the loop inside the list.
     */
    private fun getNoAdPos(position: Int): Int {
        val finalPos = position.coerceAtMost(items.size - 1)
        var adCount = 0
        for (i in 0..finalPos) {
            val item = items[i]
            if (item is NativeAdItem) {
                adCount++
            }
        }
        return position - adCount
    }

    fun appendItems(list: List<Any>) {
        // Removes the trailing loading row before adding the page. The removal is notified at the
        // new size, which is the index the last row had before removal.
        if (items.removeAll { it is LoadingViewItem }) {
            notifyItemRangeRemoved(items.size, 1)
        }
        val from = items.size
        // An empty page adds nothing, so no loading row follows and the list ends without one.
        if (list.isNotEmpty()) {
            items.addAll(list)
            items.add(LoadingViewItem(false))
            // One extra slot is notified for the new loading row. For example, a page of 10
            // inserts 11 rows starting at the old size.
            notifyItemRangeInserted(from, list.size + 1)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // getOrNull stops an out-of-range position from throwing. Such a position and any unknown
        // type map to the space layout.
        return when (val item = items.getOrNull(position)) {
            is LoadingViewItem -> R.layout.loading_font_item
            is HashTagItemGroup -> R.layout.item_hashtag_view
            is NativeAdItem -> R.layout.item_theme_pack_ad
            else -> R.layout.space_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_hashtag_view -> HashTagItemViewHolder.create(parent, onItemListener)
            R.layout.item_theme_pack_ad -> HashTagNativeAdViewHolder.createWithParent(parent)
            R.layout.loading_font_item -> FontLoadingViewHolder.create(parent)
            else -> SpaceViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items.getOrNull(position)) {
            is HashTagItemGroup -> {
                // Ads are left out of the color index, so inserting ads does not shift the color
                // each group gets.
                val noAdPos = getNoAdPos(position)
                (holder as? HashTagItemViewHolder)?.bind(item, HashTagRepository.getColor(noAdPos))
            }
            is NativeAdItem -> {
                (holder as? HashTagNativeAdViewHolder)?.bind(item.ad)
                // An empty ad slot reports its position every time it is bound, so the host can be
                // asked more than once for the same slot.
                if (item.ad == null) {
                    onAdListener?.onResult(position)
                }
            }
            is LoadingViewItem -> {
                (holder as? FontLoadingViewHolder)?.bind(item.hasShow)
            }
        }
    }

    fun refreshStatus(unlockedList: List<HashTagItemGroup>) {
        if (items.isEmpty()) return
        val isSubscribe = SubscribeManager.isSubscribed()
        val payloadPositions = mutableListOf<Int>()
        items.forEachIndexed { index, tag ->
            when(tag) {
                is HashTagItemGroup -> {
                    val prevStatus = tag.isLocked
                    // targetStatus is true when the key appears in unlockedList, the user is
                    // subscribed, or the lock type is 0. It is then compared with the stored
                    // isLocked value.
                    val targetStatus = unlockedList.indexOfFirst { it.key == tag.key } >= 0
                            || isSubscribe
                            || tag.lock?.type == 0

                    if (prevStatus != targetStatus) {
                        // The group is replaced by a copy carrying targetStatus instead of being
                        // changed in place, and its position is queued for a rebind.
                        items[index] = HashTagItemGroup.copy(tag, targetStatus)
                        payloadPositions.add(index)
                    }
                }
                is NativeAdItem -> {
                    // For subscribers, filled ad slots are emptied. The rebind then finds a null
                    // ad and calls onAdListener for that position.
                    if (isSubscribe && tag.ad != null) {
                        items[index] = NativeAdItem(null)
                        payloadPositions.add(index)
                    }
                }
                else -> {}
            }
        }
        // Notifications are sent after the loop has finished, once per changed position.
        payloadPositions.forEach { notifyItemChanged(it) }
    }

    fun showItemLoading() {
        val item = items.lastOrNull() ?: return
        // Only a trailing loading row that is not yet shown is changed, so repeated calls while it
        // is visible do nothing.
        if (item !is LoadingViewItem || item.hasShow) {
            return
        }
        item.hasShow = true
        notifyItemChanged(items.lastIndex)
    }

    fun submitList(list: List<Any>) {
        // An empty list leaves the current content as it is instead of clearing it.
        if (list.isEmpty()) return
        items.clear()
        items.addAll(list)
        items.add(LoadingViewItem(false))
        notifyDataSetChanged()
    }

    fun updateFeedAd(position: Int, embeddedAd: BannerAd) {
        // Ignores positions outside the list, such as an ad that arrives after the list was
        // replaced by a shorter one.
        if (position !in 0..items.lastIndex) {
            return
        }
        items[position] = NativeAdItem(embeddedAd)
        notifyItemChanged(position)
    }
}
