/*
 * Renders a mixed list in one RecyclerView: font resources, banner ads, highlight-guide, icon and
 * ins groups, loading rows and spacer rows. getItemViewType maps each item's class to a layout id,
 * and onCreateViewHolder maps that id back to a holder. onBindViewHolder binds only when the item
 * type and holder type agree. Group listeners are handed to holders when they are created, and
 * font taps are posted as ConsumableValue events on itemClickEvent. submitList replaces the whole
 * list and redraws it.
 */
package com.bralerix.zallerio.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerAd
import app.utils.ConsumableValue
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.LoadingItem
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.model.ins.HighlightGuideGroup
import com.bralerix.zallerio.model.ins.IconGroup
import com.bralerix.zallerio.model.ins.InsGroup
import com.bralerix.zallerio.ui.adapter.holder.ZalleRioAdViewHolder
import com.bralerix.zallerio.ui.adapter.holder.ZalleRioViewHolder
import com.bralerix.zallerio.ui.adapter.holder.HighlightGuideGroupHolder
import com.bralerix.zallerio.ui.adapter.holder.IconGroupHolder
import com.bralerix.zallerio.ui.adapter.holder.InsGroupHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ZalleRioListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<Any>()
    /**
     * These three are read in onCreateViewHolder, so assign them before the first rows are
     * created; holders that already exist keep the value they were built with.
     */
    var highlightGuideListener: HighlightGuideListener? = null
    var iconGroupListener: ItemClickListener? = null
    var insGroupItemClick: ((InsGroup) -> Unit)? = null

    private val _itemClickEvent = MutableLiveData<ConsumableValue<ZalleRioResourceItem>>()
    val itemClickEvent: LiveData<ConsumableValue<ZalleRioResourceItem>> = _itemClickEvent

    override fun getItemCount(): Int = items.size

    /**
     * Layout ids double as view types, so each must stay distinct; an item of any other class
     * falls to the spacer layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is LoadingItem -> {
                R.layout.loading_font_item
            }
            item is ZalleRioResourceItem -> {
                R.layout.cool_font_list_item
            }
            item is BannerAd -> {
                R.layout.cool_font_list_ad_item
            }
            item is HighlightGuideGroup -> {
                R.layout.item_highlight_guide_group
            }
            item is IconGroup -> {
                R.layout.item_icon_group
            }
            item is InsGroup -> {
                R.layout.item_ins_guide_group
            }
            else -> R.layout.space_item
        }
    }

    /**
     * Must stay in step with getItemViewType; an id with no branch here gets a SpaceViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            R.layout.cool_font_list_item -> ZalleRioViewHolder.create(inflater, parent)
            R.layout.cool_font_list_ad_item -> ZalleRioAdViewHolder.create(inflater, parent)
            R.layout.item_highlight_guide_group -> HighlightGuideGroupHolder.create(
                inflater, parent, highlightGuideListener
            )
            R.layout.item_icon_group -> IconGroupHolder.create(inflater, parent, iconGroupListener)
            R.layout.item_ins_guide_group -> InsGroupHolder.create(
                inflater, parent, insGroupItemClick
            )
            R.layout.loading_font_item -> FontLoadingViewHolder.createWithInflater(inflater, parent)
            else -> SpaceViewHolder.inflate(inflater, parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // True only at the final position, and passed only to font rows.
        val isLastItem = position == itemCount - 1
        // Loading and spacer rows match no branch and are never bound.
        if (item is ZalleRioResourceItem && holder is ZalleRioViewHolder) {
            holder.bind(item, isLastItem)
            holder.itemView.setOnClickListener {
                // The listener captures this item, so the event carries the item bound to the row
                // at that moment.
                updateItemClickEvent(item)
            }
        } else if (item is HighlightGuideGroup && holder is HighlightGuideGroupHolder) {
            holder.bind(item)
        } else if (item is IconGroup && holder is IconGroupHolder) {
            holder.bind(item)
        } else if (item is InsGroup && holder is InsGroupHolder) {
            holder.bind(item)
        } else if (item is BannerAd && holder is ZalleRioAdViewHolder) {
            holder.bind(item)
        }
    }

    /**
     * Public, so callers can post a selection without a tap; like a tap it sets value directly, so
     * it must run on the main thread.
     */
    fun updateItemClickEvent(item: ZalleRioResourceItem) {
        _itemClickEvent.value = ConsumableValue(item)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        // Copies the caller's list, so later edits to it are not seen until the next submitList.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
