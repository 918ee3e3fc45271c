/*
 * Drives a paged highlight list that can include banner rows and ends in a loading footer. setData
 * replaces all items, and appendItems adds a page; each ends the list with a LoadingViewItem whose
 * hasShow flag showItemLoading and hideItemLoading change in place. onCreateViewHolder builds the
 * holder for each view type with the click callbacks as they are at that moment. onBindViewHolder
 * binds a row only when the holder type and the item type match.
 */
package com.bralerix.app.ui.ins.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.ins.InsPackBannerItem
import com.bralerix.app.ui.ins.highlight.banner.InsPackBannerViewHolder
import com.bralerix.app.ui.ins.list.vh.HighlightItemViewHolder
import app.mix.helper.MixHelper

@SuppressLint("NotifyDataSetChanged")
class HighlightListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HIGHLIGHT = 1
        private const val VIEW_TYPE_STORY_BANNER = 2
        private const val VIEW_TYPE_LOADING = 3
    }

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<Item>()

    var onItemClickListener: ItemListener? = null
    var onInsPackClickListener: ((InsPackBannerItem) -> Unit)? = null

    fun appendItems(list: List<Item>) {
        // Drop the current loading footer before appending the next page
        if (items.removeAll { it is LoadingViewItem }) {
            // The footer sat last, so after removal items.size is its old index; for example, 20
            // items plus a footer leave 20 items, so position 20 is reported as removed.
            notifyItemRangeRemoved(items.size, 1)
        }

        val start = items.size
        // An empty page leaves the list with no footer, so later show and hide calls find no
        // LoadingViewItem and do nothing.
        if (list.isNullOrEmpty()) return
        items.addAll(list)
        items.add(LoadingViewItem(false))
        // The page and the new footer are reported as one insert; for example, 20 existing items
        // and a 10-item page insert positions 20 to 30.
        notifyItemRangeInserted(start, list.size + 1)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val data = items.getOrNull(position)
        if (data is LoadingViewItem) {
            return VIEW_TYPE_LOADING
        }
        if (data is InsPackBannerItem) {
            return VIEW_TYPE_STORY_BANNER
        }
        return VIEW_TYPE_HIGHLIGHT
    }

    fun showItemLoading() {
        val last = items.lastOrNull()
        // Only a hidden footer is changed, so repeated calls send no extra change notifications.
        if (last is LoadingViewItem && !last.hasShow) {
            last.hasShow = true
            notifyItemChanged(items.lastIndex)
        }
    }

    fun hideItemLoading() {
        val last = items.lastOrNull()
        if (last is LoadingViewItem && last.hasShow) {
            last.hasShow = false
            notifyItemChanged(items.lastIndex)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items.getOrNull(position)
        if (holder is HighlightItemViewHolder) {
            if (data is HighlightItem) {
                holder.bind(data, MixHelper.getHighlightDrawable(position))
            }
        } else if (holder is InsPackBannerViewHolder) {
            if (data is InsPackBannerItem) {
                holder.bind(data)
            }
        } else if (holder is FontLoadingViewHolder) {
            if (data is LoadingViewItem) {
                holder.bind(data.hasShow)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HIGHLIGHT -> {
                // Listeners are read when a holder is created, so they must be set before the
                // first rows are laid out.
                HighlightItemViewHolder.create(inflater, parent, onItemClickListener)
            }
            VIEW_TYPE_LOADING -> {
                FontLoadingViewHolder.createWithInflater(inflater, parent)
            }
            else -> {
                // Every other view type, which here means VIEW_TYPE_STORY_BANNER, gets the banner
                // holder.
                InsPackBannerViewHolder.create(parent, onInsPackClickListener)
            }
        }
    }

    fun setData(list: List<Item>) {
        items.clear()
        items.addAll(list)
        items.add(LoadingViewItem(false))
        notifyDataSetChanged()
    }
}
