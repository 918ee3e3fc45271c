/*
 * Binds ZalleRioFeedItem pages in a banner-style pager and keeps each item's lock status in step
 * with VIP and limit-unlock state. Every holder gets the same talletor sizing, a pair of maximum
 * row count and pixel height, computed once when the first holder is created. notifyVipStatus and
 * notifyLimitStatus rewrite status on the items themselves and then redraw everything.
 * notifyItemStatus redraws one item, found by its resource.
 */
package com.bralerix.zallerio.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.zallerio.preview.ZalleRioPreviewListener
import callback3.StringCallback
import com.gyf.immersionbar.ImmersionBar
import app.graphics.ScreenUtils
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.view.banner.adapter.BannerAdapter
import com.bralerix.zallerio.model.ZalleRioFeedItem
import com.synovik.inputmethod.databinding.ItemZalleRioContentFeedBinding
import app.utils2.DisplayUtils
import status.CoolFontStatus

class ZalleRioContentFeedAdapter(val context: Context) :
    BannerAdapter<Any, RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    var itemClickListener: ZalleRioPreviewListener? = null
    var quoteItemClickListener: StringCallback? = null
    /**
     * Read once, by the lazy talletorParam; set it before the first holder is created, or it
     * becomes screen height plus navigation bar height.
     */
    var rootHeight = 0
    var firstViewHolder: ZalleRioContentFeedViewHolder? = null

    private val talletorParam by lazy {
        val count = getTalletorMaxCount()
        // Height is count * 40 + 6 dp; for example, a count of 4 gives 166 dp, converted to
        // pixels.
        Pair(count, DisplayUtils.dpToPxInt(count * 40 + 6))
    }

    private fun getTalletorMaxCount(): Int {
        val screenWidth = ScreenUtils.getScreenWidth()
        // Integer division truncates before the multiply; for example, a 1080 px width at 3x
        // density gives (1080 - 288) / 6 * 5 + 144 = 804 px.
        val adHeight = ((screenWidth - DisplayUtils.dpToPxInt(96)) / 6) * 5 + DisplayUtils.dpToPxInt(48)
        if (rootHeight == 0) {
            rootHeight =
                ScreenUtils.getScreenHeight(context) + ImmersionBar.getNavigationBarHeight(
                    context
                )
        }
        // Counts the 40 dp rows that fit after the ad and a fixed 308 dp; for example, with a 2400
        // px root at 3x, (2400 - 804 - 924) / 120 = 5. On short screens the result can be zero or
        // negative.
        var tempCount =
            (rootHeight - adHeight - DisplayUtils.dpToPxInt(308)) / DisplayUtils.dpToPxInt(40)
        // Only the first item is consulted, so the cap depends on the list contents when the first
        // holder is created.
        if (itemCount > 0) {
            (getItem(0) as? ZalleRioFeedItem)?.let { feedItem ->
                if (feedItem.talletorList.isNotEmpty()) {
                    // Caps the count at the first feed item's talletor count, but only when that
                    // list is non-empty.
                    tempCount = tempCount.coerceAtMost(feedItem.talletorList.size)
                }
            }
        }
        return tempCount
    }

    override fun enableItemClick(data: Any): Boolean {
        return false
    }

    /**
     * Tries the given position first, then searches by resource, so a stale position still
     * refreshes the right item; non-feed items and unmatched resources are ignored.
     */
    fun notifyItemStatus(item: Any, position: Int) {
        if (item is ZalleRioFeedItem) {
            val current = data.getOrNull(position)
            if (current is ZalleRioFeedItem && current.resource == item.resource) {
                notifyItemChanged(position)
                return
            }
            val index = data.indexOfFirst {
                it is ZalleRioFeedItem && it.resource == item.resource
            }
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * 将已锁定的条目改为可添加状态
     */
    fun notifyVipStatus() {
        data.forEach {
            if (it is ZalleRioFeedItem) {
                if (it.status == CoolFontStatus.LOCKED) {
                    it.status = CoolFontStatus.ADD
                }
            }
        }
        notifyDataSetChanged()
    }

    fun notifyLimitStatus(isVip: Boolean) {
        if (isVip) {
            notifyVipStatus()
        } else {
            data.forEach {
                if (it is ZalleRioFeedItem) {
                    // Relocks only VIP resources now in ADD state that LimitUnlockManager reports
                    // as locked; every other status is left alone.
                    if (it.status == CoolFontStatus.ADD && it.resource.isVip) {
                        if (LimitUnlockManager.isZalleRioLocked(it.resource)) {
                            it.status = CoolFontStatus.LOCKED
                        }
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    override fun onBindHolder(
        holder: RecyclerView.ViewHolder,
        data: Any,
        position: Int,
        size: Int
    ) {
        if (holder is ZalleRioContentFeedViewHolder && data is ZalleRioFeedItem) {
            if (position == 0) {
                // Replaced each time position 0 is rebound.
                firstViewHolder = holder
            }
            holder.bind(data, position)
        }
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): ZalleRioContentFeedViewHolder {
        val binding = ItemZalleRioContentFeedBinding.inflate(inflater, parent, false)
        // Listeners are passed by value, so assigning them after a holder is built does not reach
        // that holder.
        return ZalleRioContentFeedViewHolder(
            binding,
            talletorParam,
            itemClickListener,
            quoteItemClickListener
        )
    }
}
