/*
 * Shows a mixed list of font resources, banner ads and ad placeholders, choosing each row's layout
 * from the item's class. Tapping a resource row opens ZalleRioContentActivity for that resource.
 * Binding a placeholder row starts an ad load, and when an ad is ready, updateItem swaps it into
 * the same index. submitList replaces all items at once.
 */
package com.bralerix.themetry.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerAd
import apply.ApplyInNab
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.AdPlaceholder
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.themetry.ui.vh.ChatZalleRioAdViewHolder
import com.bralerix.themetry.ui.vh.ChatZalleRioViewHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ChatZalleRioListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Any>()

    override fun getItemViewType(position: Int): Int {
        // Layout ids double as view type ids, and onCreateViewHolder maps those same ids back to
        // holders; a placeholder or any other object gets the space layout.
        return when (items[position]) {
            is ZalleRioResourceItem -> R.layout.chat_cool_font_list_item
            is BannerAd -> R.layout.chat_cool_font_list_ad_item
            else -> R.layout.space_item
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            item is ZalleRioResourceItem && holder is ChatZalleRioViewHolder -> {
                holder.bind(item)
                // The listener is set again on every bind, so a recycled row opens the item it now
                // shows.
                holder.itemView.setOnClickListener {
                    val context = it.context
                    context.startActivity(
                        ZalleRioContentActivity.newIntentForPageStyle(
                            context,
                            item.resource,
                            "rs_preview_page"
                        )
                    )
                }
            }
            item is BannerAd && holder is ChatZalleRioAdViewHolder -> holder.bind(item)
            item is AdPlaceholder -> {
                // Ad loading needs an Activity; if the row's context is not one, the row keeps the
                // space layout. Each bind of a placeholder row starts another load.
                val activity = holder.itemView.context as? Activity ?: return@onBindViewHolder
                // Once an ad is loaded, swap it in for the placeholder if the row is still shown
                ApplyInNab.loadAdWithCallback(activity) {
                    // The callback can arrive after the row has left the window, in which case the
                    // cached ad is not taken.
                    if (!holder.itemView.isAttachedToWindow) {
                        return@loadAdWithCallback
                    }
                    val nativeAd = ApplyInNab.takeCachedAd() ?: return@loadAdWithCallback
                    updateItem(position, nativeAd)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.chat_cool_font_list_item -> ChatZalleRioViewHolder.create(parent)
            R.layout.chat_cool_font_list_ad_item -> ChatZalleRioAdViewHolder.create(parent)
            else -> SpaceViewHolder.create(parent)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    private fun updateItem(index: Int, ad: BannerAd) {
        val oldAd = items.getOrNull(index)
        // Only a placeholder is replaced. An index that now holds something else after submitList,
        // or that lies past the end, is left alone.
        if (oldAd is AdPlaceholder) {
            items[index] = ad
            notifyItemChanged(index)
        }
    }
}
