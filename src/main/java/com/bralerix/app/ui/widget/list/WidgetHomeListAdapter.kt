/*
 * Shows widget items in a grid: it keeps its own list of Item, maps each item to a view type,
 * builds the holder for that type and binds it with the shared click callback. View types also
 * serve as span sizes through getItemSpanSize, which a GridLayoutManager span lookup calls. The
 * loading row spans the full width, while a widget item's span equals its viewType. submitList
 * replaces the whole list and rebinds every row.
 */
package com.bralerix.app.ui.widget.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import callback2.Callback
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.ui.widget.list.model.WidgetGroupViewItem
import com.bralerix.app.ui.widget.list.model.WidgetViewItem
import com.bralerix.app.ui.widget.list.vh.WidgetBigGroup1x1Holder
import com.bralerix.app.ui.widget.list.vh.WidgetRect1x2Holder
import com.bralerix.app.ui.widget.list.vh.WidgetSmall1x1Holder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

@SuppressLint("NotifyDataSetChanged")
class WidgetHomeListAdapter(
    context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val items = mutableListOf<Item>()

    /**
     * Passed to every widget holder on bind, so a listener set after binding reaches only rows
     * bound afterwards; holders get null until one is set.
     */
    var onItemClickListener: Callback<ThemePackItem>? = null

    fun setOnItemClickListener(listener: (ThemePackItem) -> Unit) {
        onItemClickListener = Callback(listener)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns the view type itself as the span. With spanCount 3, a WidgetViewItem of viewType 1
     * takes one column, viewType 2 takes two, and the loading item takes all 3.
     */
    fun getItemSpanSize(position: Int, spanCount: Int): Int {
        val viewType = getItemViewType(position)
        return if (viewType == R.layout.loading_font_item) spanCount else viewType
    }

    override fun getItemViewType(position: Int): Int {
        // getOrNull makes an out-of-range position fall through to the default type instead of
        // throwing.
        return when (val item = items.getOrNull(position)) {
            is LoadingItem -> R.layout.loading_font_item
            is WidgetViewItem -> item.viewType
            is WidgetGroupViewItem -> item.viewType
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        // Items are cast with as?, so an item whose class does not match its holder reaches bind
        // as null.
        when (holder) {
            is FontLoadingViewHolder -> {
                holder.bind(true)
            }

            is WidgetSmall1x1Holder -> {
                holder.bind(item as? WidgetViewItem, onItemClickListener)
            }

            is WidgetRect1x2Holder -> {
                holder.bind(item as? WidgetViewItem, onItemClickListener)
            }

            is WidgetBigGroup1x1Holder -> {
                holder.bind(item as? WidgetGroupViewItem, onItemClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 1 to 3 come from the items' own viewType; any other type, including the default
        // from getItemViewType, gets a SpaceViewHolder.
        return when (viewType) {
            1 -> WidgetSmall1x1Holder.create(inflater, parent)
            2 -> WidgetRect1x2Holder.create(inflater, parent)
            3 -> WidgetBigGroup1x1Holder.create(inflater, parent)
            R.layout.loading_font_item -> FontLoadingViewHolder.createWithInflater(inflater, parent)
            else -> SpaceViewHolder.inflate(inflater, parent)
        }
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not show until the next submitList.
     */
    fun submitList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class WidgetItemDiffCallBack : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            // Identity comparison: two equal but separate instances count as different items.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            // All loading items count as equal content, widget items compare with equals, and a
            // pair of different kinds is never equal.
            return when {
                oldItem is LoadingItem && newItem is LoadingItem -> {
                    true
                }

                oldItem is WidgetViewItem && newItem is WidgetViewItem -> {
                    oldItem == newItem
                }

                oldItem is WidgetGroupViewItem && newItem is WidgetGroupViewItem -> {
                    oldItem == newItem
                }

                else -> false
            }
        }
    }
}
