/*
 * Backs a paged list of theme pack items, native ad entries and a trailing loading footer. Each
 * view type is a layout resource id, so getItemViewType and onCreateViewHolder must map the same
 * ids. submitList replaces the contents, and appendItems adds a page and moves the footer to the
 * end. showItemLoading then switches the footer into its visible state.
 */
package com.bralerix.app.ui.icon

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.main.theme.ThemePackNativeAdViewHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class IconListAdapter(context: Context, val clickListener: (ThemePackItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = mutableListOf<Item>()

    override fun getItemViewType(position: Int): Int {
        // Any item that is not one of the three known kinds, and any out-of-range position, maps
        // to space_item.
        return when (val item = items.getOrNull(position)) {
            is LoadingViewItem -> {
                R.layout.loading_font_item
            }
            is ThemePackItem -> {
                R.layout.theme_list_item
            }
            is NativeAdItem -> {
                R.layout.item_theme_pack_ad
            }
            else -> R.layout.space_item
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (item is ThemePackItem) {
            (holder as IconItemViewHolder).bind(item)
            // The row root gets a no-op listener, and taps are handled by the listener set in
            // IconItemViewHolder.bind.
            holder.itemView.setOnClickListener {}
        } else if (item is NativeAdItem) {
            // as? yields null on a mismatched holder, so binding is skipped instead of throwing.
            val nativeHolder = holder as? ThemePackNativeAdViewHolder
            nativeHolder?.bind(item.ad)
            item.ad
        } else if (item is LoadingViewItem) {
            val loadingHolder = holder as? FontLoadingViewHolder
            loadingHolder?.bind(item.hasShow)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_theme_pack_ad -> {
                ThemePackNativeAdViewHolder.createFrom(parent)
            }
            R.layout.loading_font_item -> {
                FontLoadingViewHolder.create(parent)
            }
            R.layout.theme_list_item -> {
                IconItemViewHolder.create(inflater, parent, clickListener)
            }
            else -> {
                SpaceViewHolder.create(parent)
            }
        }
    }

    fun appendItems(list: List<Item>) {
        // Removes every loading footer before the new page is added.
        val footerRemoved = items.removeAll { it is LoadingViewItem }
        if (footerRemoved) {
            // After removal, items.size is the footer's old index: ten items plus a footer
            // notifies removal at position 10.
            notifyItemRangeRemoved(items.size, 1)
        }
        // If ten items are followed by a page of five, positions 10 to 15 are inserted, covering
        // five items and the new footer.
        val startPosition = items.size
        // An empty page adds nothing, so the footer stays removed and the list ends without a
        // loading row.
        if (list.isNotEmpty()) {
            items.addAll(list)
            items.add(LoadingViewItem(false))
            // the new page plus the trailing loading item
            notifyItemRangeInserted(startPosition, list.size + 1)
        }
    }

    fun showItemLoading() {
        val lastItem = items.lastOrNull()
        // Nothing happens if the last row is not a footer or the footer is already showing, so
        // repeated calls cause no extra redraws.
        if (lastItem is LoadingViewItem) {
            if (lastItem.hasShow) {
                return
            }
            lastItem.hasShow = true
            val position = items.lastIndex
            // Only the footer row is rebound, and it reads hasShow from the same object.
            notifyItemChanged(position)
        }
    }

    fun submitList(list: List<Item>) {
        // An empty list is ignored and the current rows stay. Otherwise the rows are replaced and
        // a fresh hidden footer is added.
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            items.add(LoadingViewItem(false))
            notifyDataSetChanged()
        }
    }
}
