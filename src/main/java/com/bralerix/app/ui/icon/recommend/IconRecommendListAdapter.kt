/*
 * Feeds a RecyclerView from one flat list of items: theme pack rows, a trailing LoadingViewItem
 * footer, and a space row for any other item type. submitList replaces the whole list. appendItems
 * takes the footer off, adds the next page and puts a new footer on the end. showItemLoading flips
 * that footer to its visible state. Each view type is a layout resource id, and onCreateViewHolder
 * maps it back to the matching holder.
 */
package com.bralerix.app.ui.icon.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.IconRecommendListItemBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class IconRecommendListAdapter(
    context: Context,
    val clickListener: (ThemePackItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * After submitList or a non-empty append, the last entry is a LoadingViewItem footer. An empty
     * append removes the footer until the next submitList.
     */
    private val items = ArrayList<Item>()

    private fun create(inflater: LayoutInflater, parent: ViewGroup, clickListener: (ThemePackItem) -> Unit) =
        IconRecommendItemViewHolder(IconRecommendListItemBinding.inflate(inflater, parent, false), clickListener)

    fun submitList(list: List<Item>) {
        // An empty list is ignored, so this can never clear the rows already shown.
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            // 加载更多条目
            items.add(LoadingViewItem(false))
            notifyDataSetChanged()
        }
    }

    fun appendItems(list: List<Item>) {
        // removeAll returns true if it dropped any footer. The new size is then the old footer's
        // index. Example: 10 rows plus a footer gives size 11, and after the removal position 10
        // is reported as removed.
        if (items.removeAll { it is LoadingViewItem }) {
            notifyItemRangeRemoved(items.size, 1)
        }
        val startPos = items.size
        // With an empty page no footer is added back, so later calls to showItemLoading find none
        // and do nothing.
        if (list.isNotEmpty()) {
            items.addAll(list)
            items.add(LoadingViewItem(false))
            // the new items plus the trailing loading item
            notifyItemRangeInserted(startPos, list.size + 1)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The layout id doubles as the view type. Any other Item, or a position out of range, gets the
     * space layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        return if (item is LoadingViewItem) {
            R.layout.loading_font_item
        } else if (item is ThemePackItem) {
            R.layout.icon_recommend_list_item
        } else {
            R.layout.space_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        // The cast holds because getItemViewType gives ThemePackItem the layout that
        // onCreateViewHolder turns into an IconRecommendItemViewHolder.
        if (item is ThemePackItem) {
            (holder as IconRecommendItemViewHolder).bind(item)
        } else if (item is LoadingViewItem) {
            if (holder is FontLoadingViewHolder) {
                holder.bind(item.hasShow)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.icon_recommend_list_item -> create(inflater, parent, clickListener)
            R.layout.loading_font_item -> FontLoadingViewHolder.create(parent)
            else -> SpaceViewHolder.create(parent)
        }
    }

    fun showItemLoading() {
        // Only a footer in the last slot counts. Marking it once avoids rebinding it on every
        // scroll event near the end.
        val item = items.lastOrNull() as? LoadingViewItem ?: return
        if (!item.hasShow) {
            item.hasShow = true
            notifyItemChanged(items.lastIndex)
        }
    }

}
