/*
 * Feeds a RecyclerView from a list of MixResourceWrapperItem wrappers, each carrying a view type,
 * layout, span count and payload. submitList replaces the contents and appendItems adds a page,
 * and each non-empty call leaves a LoadingViewItem as the final entry; appendItems first drops
 * that entry and may merge the first new group into the last one. The viewType stored in each
 * wrapper picks the holder in onCreateViewHolder, and onBindViewHolder binds only when the payload
 * has the type that holder expects. A shared isShowFeedAd flag is copied into NativeAdItem
 * payloads as they are added or toggled, and the other update methods change items in place and
 * notify only the positions they touched.
 */
package com.bralerix.mix.list

import app.ads.BannerAd
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.mix.data.MixResourceWrapperItem
import com.bralerix.mix.list.vh.MixAdViewHolder
import com.bralerix.mix.list.vh.MixZalleRioViewHolder
import com.bralerix.mix.list.vh.MixHighlightGroupViewHolder
import com.bralerix.mix.list.vh.MixHighlightViewHolder
import com.bralerix.mix.list.vh.MixIconGroupViewHolder
import com.bralerix.mix.list.vh.MixIconViewHolder
import com.bralerix.mix.list.vh.MixKeyboardGroupViewHolder
import com.bralerix.mix.list.vh.MixKeyboardViewHolder
import com.bralerix.mix.list.vh.MixThemePackViewHolder
import com.bralerix.mix.list.vh.MixWallpaperViewHolder
import com.bralerix.mix.list.vh.TryoutMixIconGroupViewHolder
import com.bralerix.mix.list.vh.TryoutMixThemePackGroupViewHolder
import com.bralerix.mix.list.vh.TryoutMixWidgetGroupViewHolder
import app.home.item.HighlightGuideGroup2
import app.home.item.IconGroup2
import app.home.item.KeyboardGroup
import app.home.item.ThemePackGroup
import app.home.item.WidgetGroup
import app.mix.helper.MixHelper
import app.mix.helper.bindDebouncedClick

/**
 * The listener is handed to group holders at creation and wired as a debounced click on
 * single-item holders, so every click path in the list ends at this one object.
 */
class MixResourceListAdapter(private val onMixClickListener: MixClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for every position. After submitList or a non-empty appendItems its last entry
     * is a loading wrapper, and the other methods read and mutate it directly.
     */
    private val items = ArrayList<MixResourceWrapperItem>()

    /**
     * Starts true and is changed only by showOrHideFeedAd. It is applied to ad items when they are
     * built, appended, submitted or toggled.
     */
    private var isShowFeedAd: Boolean = true

    /**
     * View type 1 maps to FontLoadingViewHolder in onCreateViewHolder. It starts with hasShow
     * false until showItemLoading flips it.
     */
    private fun buildLoadingViewItem() =
        MixResourceWrapperItem(
            viewType = 1,
            layout = 0,
            spanCount = 6,
            item = LoadingViewItem(false)
        )

    /**
     * Passing null yields an ad wrapper with no ad, which is what hideAllAds uses. hasShow is
     * taken from the current isShowFeedAd, so a rebuilt ad keeps the visibility that is in force.
     */
    private fun buildNativeAdViewItem(embeddedAd: BannerAd?) =
        MixResourceWrapperItem(
            viewType = 2,
            layout = 0,
            spanCount = 6,
            item = NativeAdItem(embeddedAd).also {
                it.hasShow = isShowFeedAd
            }
        )

    /**
     * Mutates the incoming wrappers themselves, so the caller's objects end up carrying the
     * adapter's ad visibility.
     */
    private fun updateFeedAdVisible(newItems: List<MixResourceWrapperItem>) {
        newItems.forEach {
            if (it.item is NativeAdItem) {
                it.item.hasShow = isShowFeedAd
            }
        }
    }

    /**
     * removeAll returns true only if a loading wrapper was found. Because that wrapper is kept
     * last, its old index equals the list size after removal, and that is the position reported as
     * removed.
     */
    fun appendItems(list: List<MixResourceWrapperItem>) {
        items.removeAll { it.item is LoadingViewItem }.takeIf { it }?.let {
            notifyItemRangeRemoved(items.size, 1)
        }
        val positionStart = items.size
        // An empty page adds nothing, not even a new loading item, so after an empty call the list
        // has no loading entry at its end.
        if (list.isNotEmpty()) {
            val currentNewItems: MutableList<MixResourceWrapperItem> =
                list.toMutableList()
            val currentFirstNewItem = currentNewItems.first()
            // Expects the list to already hold content: on an empty adapter last() throws
            // NoSuchElementException. Since the loading item was just removed, this is the last
            // real content wrapper.
            val lastItem = items.last()
            // Merging needs a non-empty section key on the new item and a matching view type,
            // layout and section key. For example, a last icon group with key "a" and 4 entries
            // followed by a new icon group with key "a" and 3 entries becomes one group of 7
            // entries.
            val shouldAppendWithGroup =
                currentFirstNewItem.sectionKey.isNotEmpty() &&
                    lastItem.viewType == currentFirstNewItem.viewType &&
                    lastItem.layout == currentFirstNewItem.layout &&
                    lastItem.sectionKey == currentFirstNewItem.sectionKey
            // Only these four view types, the icon, keyboard, theme-pack and tryout icon group
            // holders, are candidates for merging; every other type is appended as is.
            when (lastItem.viewType) {
                16,
                22,
                19,
                20 -> {
                    if (shouldAppendWithGroup) {
                        if (lastItem.item is ThemePackGroup &&
                            currentFirstNewItem.item is ThemePackGroup
                        ) {
                            lastItem.item.dataList.addAll(currentFirstNewItem.item.dataList)
                        }
                        if (lastItem.item is IconGroup2 && currentFirstNewItem.item is IconGroup2) {
                            lastItem.item.dataList.addAll(currentFirstNewItem.item.dataList)
                        }
                        if (lastItem.item is KeyboardGroup &&
                            currentFirstNewItem.item is KeyboardGroup
                        ) {
                            lastItem.item.dataList.addAll(currentFirstNewItem.item.dataList)
                        }
                        // The merged group is dropped from the page and the existing last row is
                        // refreshed instead, so the inserted count below is one smaller.
                        currentNewItems.removeAt(index = 0)
                        notifyItemChanged(items.lastIndex)
                    }
                }
            }
            updateFeedAdVisible(currentNewItems)
            items.addAll(currentNewItems)
            items.add(buildLoadingViewItem())
            // The +1 accounts for the new loading wrapper, and the range starts where the old
            // loading item sat.
            notifyItemRangeInserted(positionStart, currentNewItems.size + 1)
        }
    }

    /**
     * Returns a new list, so callers can't change positions, but the wrappers inside are the
     * adapter's own objects.
     */
    fun getData(): List<MixResourceWrapperItem> = items.toList()

    fun getItem(pos: Int): MixResourceWrapperItem? = items.getOrNull(pos)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // A position outside the list reports type 0, which onCreateViewHolder sends to the else
        // branch and a SpaceViewHolder.
        return items.getOrNull(position)?.viewType ?: 0
    }

    /**
     * Matches on the wrapper's section key and returns the data list of the first such
     * KeyboardGroup, or null if there is none.
     */
    fun getKeyboardGroupBySelectionKey(key: String): MutableList<KeyboardListItem>? {
        val id = key
        val item = items.firstOrNull { it.sectionKey == id && it.item is KeyboardGroup }?.item
        return (item as? KeyboardGroup)?.dataList
    }

    /**
     * Unlike the method above, this matches on the section key of the KeyboardListItem payload,
     * not the wrapper's.
     */
    fun getKeyboardList(key: String): List<KeyboardListItem> {
        return items.filter {
            it.item is KeyboardListItem && it.item.sectionKey == key
        }.map { it.item as KeyboardListItem }
    }

    /**
     * Each ad wrapper is replaced by a fresh one with no ad, and only those indexes are refreshed.
     * On the next bind, each of them reports its position through onPositionSelected.
     */
    fun hideAllAds() {
        val rvPositions: MutableList<Int> = ArrayList()
        items.forEachIndexed { index, item ->
            if (item.item is NativeAdItem) {
                items[index] = buildNativeAdViewItem(null)
                rvPositions.add(index)
            }
        }
        for (position in rvPositions) {
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A missing position gives a null payload, and no holder branch binds it.
        val finalItemData = items.getOrNull(position)
        val item = finalItemData?.item
        when (holder) {
            is MixZalleRioViewHolder -> {
                if (item is ZalleRioResourceItem) {
                    // Compared with itemCount, which includes any trailing loading wrapper.
                    val isLast = position == itemCount - 1
                    holder.bind(item, isLast)
                }
            }
            is MixThemePackViewHolder -> {
                if (item is ThemePackItem) {
                    holder.bind(item)
                }
            }
            is TryoutMixThemePackGroupViewHolder -> {
                if (item is ThemePackGroup && finalItemData != null) {
                    holder.bind(item, finalItemData.layout, finalItemData.viewType)
                }
            }
            is MixIconViewHolder -> {
                if (item is ThemePackItem) {
                    holder.bind(item)
                }
            }
            is MixIconGroupViewHolder -> {
                if (item is IconGroup2 && finalItemData != null) {
                    holder.bind(item, finalItemData.layout, finalItemData.viewType)
                }
            }
            is TryoutMixIconGroupViewHolder -> {
                if (item is IconGroup2 && finalItemData != null) {
                    holder.bind(item, finalItemData.layout, finalItemData.viewType)
                }
            }
            is MixWallpaperViewHolder -> {
                if (item is Item) {
                    holder.bind(item)
                }
            }
            is MixHighlightViewHolder -> {
                if (item is HighlightItem && finalItemData != null) {
                    // The drawable is chosen by MixHelper from the adapter position, not from the
                    // item.
                    holder.bind(item, MixHelper.getHighlightDrawable(position), finalItemData.layout, finalItemData.viewType)
                }
            }
            is MixHighlightGroupViewHolder -> {
                if (item is HighlightGuideGroup2 && finalItemData != null) {
                    holder.bind(item, finalItemData.layout, finalItemData.viewType)
                }
            }
            is MixKeyboardViewHolder -> {
                if (item is KeyboardListItem) {
                    holder.bind(item)
                }
            }
            is MixKeyboardGroupViewHolder -> {
                if (item is KeyboardGroup && finalItemData != null) {
                    holder.bind(item, finalItemData.layout, finalItemData.viewType)
                }
            }
            is MixAdViewHolder -> {
                if (item is NativeAdItem) {
                    holder.bind(item)
                    // An ad item without an ad reports its position on every bind; updateFeedAd
                    // can later fill that same index.
                    if (item.ad == null) {
                        onMixClickListener.onPositionSelected(position)
                    }
                }
            }
            is FontLoadingViewHolder -> {
                if (item is LoadingViewItem) {
                    holder.bind(item.hasShow)
                }
            }
            is TryoutMixWidgetGroupViewHolder -> {
                if (item is WidgetGroup && finalItemData != null) {
                    holder.bind(item, finalItemData.layout, finalItemData.viewType)
                }
            }
        }
    }

    /**
     * Plain item holders get onViewClick through bindDebouncedClick, while group holders receive
     * the whole listener. Types 6 and 23 share the wallpaper holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            9 -> {
                MixHighlightGroupViewHolder.create(parent, onMixClickListener)
            }
            7 -> {
                MixHighlightViewHolder.create(parent, onMixClickListener)
            }
            2 -> {
                MixAdViewHolder.create(parent)
            }
            1 -> {
                FontLoadingViewHolder.create(parent)
            }
            3 -> {
                MixZalleRioViewHolder.create(parent).let {
                    it.bindDebouncedClick(onMixClickListener::onViewClick)
                }
            }
            4 -> {
                MixThemePackViewHolder.create(parent).let {
                    it.bindDebouncedClick(onMixClickListener::onViewClick)
                }
            }
            5 -> {
                val holder = MixIconViewHolder.from(parent).let {
                    it.bindDebouncedClick(onMixClickListener::onViewClick)
                }
                holder
            }
            8 -> {
                val holder = MixKeyboardViewHolder.from(parent).let {
                    it.bindDebouncedClick(onMixClickListener::onViewClick)
                }
                holder
            }
            16 -> {
                MixIconGroupViewHolder.create(parent, onMixClickListener)
            }
            22 -> {
                MixKeyboardGroupViewHolder.create(parent, onMixClickListener)
            }
            18 -> {
                TryoutMixWidgetGroupViewHolder.create(parent, onMixClickListener)
            }
            19 -> {
                TryoutMixThemePackGroupViewHolder.create(parent, onMixClickListener)
            }
            20 -> {
                TryoutMixIconGroupViewHolder.create(parent, onMixClickListener)
            }
            6, 23 -> {
                MixWallpaperViewHolder.from(parent).let {
                    it.bindDebouncedClick(onMixClickListener::onViewClick)
                }
            }
            else -> {
                SpaceViewHolder.create(parent)
            }
        }
    }

    /**
     * Acts only when the last entry is a loading wrapper, and returns early if it is already
     * showing, so repeated calls refresh the row once.
     */
    fun showItemLoading() {
        (items.lastOrNull()?.item as? LoadingViewItem)?.also {
            if (it.hasShow) {
                return
            }
            it.hasShow = true
            notifyItemChanged(items.lastIndex)
        }
    }

    /**
     * The flag is stored even when the list is empty, so later submits and appends still use it.
     */
    fun showOrHideFeedAd(isShowFeedAd: Boolean) {
        this.isShowFeedAd = isShowFeedAd
        if (items.isNotEmpty()) {
            val rvPositions: MutableList<Int> = ArrayList()
            items.forEachIndexed { index, item ->
                if (item.item is NativeAdItem) {
                    item.item.hasShow = isShowFeedAd
                    rvPositions.add(index)
                }
            }
            for (position in rvPositions) {
                notifyItemChanged(position)
            }
        }
    }

    /**
     * An empty list is ignored and the current contents stay. Otherwise every old row is reported
     * as removed before the new rows and the loading wrapper are inserted, and itemCount at that
     * point includes the loading wrapper.
     */
    fun submitList(list: List<MixResourceWrapperItem>) {
        if (list.isNotEmpty()) {
            updateFeedAdVisible(list)
            val oldSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldSize)
            items.addAll(list)
            items.add(buildLoadingViewItem())
            notifyItemRangeInserted(0, itemCount)
        }
    }

    /**
     * Only resources whose isAdded value actually changes are updated and refreshed.
     */
    fun updateZalleRio() {
        val rvPositions: MutableList<Int> = ArrayList()
        // Compares against the unlocked fonts with contains, so it relies on ZalleRioResouce
        // equality.
        val fonts: List<ZalleRioResouce> = LimitUnlockManager.getUnlockedCoolFonts()
        items.forEachIndexed { index, item ->
            if (item.item is ZalleRioResourceItem) {
                val resource = item.item.resource
                val isAdded = fonts.contains(resource)
                if (resource.isAdded != isAdded) {
                    resource.isAdded = isAdded
                    rvPositions.add(index)
                }
            }
        }
        for (position in rvPositions) {
            notifyItemChanged(position)
        }
    }

    /**
     * Indexes outside the list are ignored. The wrapper at the index is replaced whatever its
     * payload was, and hasShow follows the current isShowFeedAd.
     */
    fun updateFeedAd(index: Int, embeddedAd: BannerAd) {
        if (index in 0..items.lastIndex) {
            items[index] = buildNativeAdViewItem(embeddedAd)
            notifyItemChanged(index)
        }
    }
}
