/*
 * Paged theme-pack list built on BaseNothingAdapter. Each page of items is followed by a single
 * LoadingViewItem, which the base adapter draws as a loading footer. submitList starts a list, and
 * appendItems swaps the footer for the next page plus a new footer. showItemLoading switches the
 * footer's hasShow flag once. Taps resolve the position when clicked and are forwarded to the open
 * onItemClick hook.
 */
package com.bralerix.recommend.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.utils.ClickUtils
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

open class RecommendThemeAdapter(drawable: GradientDrawable? = null) :
    BaseNothingAdapter<Item>(R.layout.item_themepack_empty, placeholder = drawable) {

    /**
     * An empty list is ignored, so the current rows or placeholders stay as they are.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Item>) {
        if (list.isNotEmpty()) {
            dataList.clear()
            dataList.addAll(list)
            dataList.add(LoadingViewItem(false))
            notifyDataSetChanged()
        }
    }

    /**
     * The footer is removed first and re-added after the new items only when the page is
     * non-empty, so an empty page leaves the list with no footer.
     */
    fun appendItems(list: List<Item>) {
        if (dataList.removeAll { it is LoadingViewItem }) {
            // After removal, dataList.size is the footer's old index. For example, 10 items plus a
            // footer give a size of 11, and removing the footer notifies position 10.
            notifyItemRangeRemoved(dataList.size, 1)
        }
        val startPosition = dataList.size
        if (list.isNotEmpty()) {
            dataList.addAll(list)
            dataList.add(LoadingViewItem(false))
            notifyItemRangeInserted(startPosition, list.size + 1)
        }
    }

    /**
     * Does nothing unless the last entry is a loading footer, and only the first call rebinds it;
     * later calls return early.
     */
    fun showItemLoading() {
        val item = dataList.lastOrNull() as? LoadingViewItem
        if (item != null) {
            if (!item.hasShow) {
                item.hasShow = true
            } else {
                return
            }
            val index = dataList.lastIndex
            notifyItemChanged(index)
        }
    }

    override fun onBindCustomHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        if (item is ThemePackItem && holder is ThemePackViewHolder) {
            holder.loadThumbnail(item)
        }
    }

    override fun onCreateCustomHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The listener is set once per holder and looks up the position at click time; the range
        // check drops clicks while the position is unset (-1) or stale.
        val holder = ThemePackViewHolder.create(parent)
        ClickUtils.setClickListener(
            holder.itemView,
            doOnClick = {
                val position = holder.bindingAdapterPosition
                if (position in 0 until dataList.size) {
                    val item = dataList[position]
                    if (item is ThemePackItem) {
                        onItemClick(item)
                    }
                }
            }
        )
        return holder
    }

    /**
     * Default does nothing; subclasses override it to react to theme-pack taps.
     */
    open fun onItemClick(item: ThemePackItem) {
    }
}
