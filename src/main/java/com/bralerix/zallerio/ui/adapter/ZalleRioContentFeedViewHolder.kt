/*
 * Binds one cool-font feed page. It shows the title, a grid of letter previews, an action button
 * labelled by the item's status, and a block of tappable quote rows. Clicks on previews and on the
 * button go to the same preview listener, and tapping a quote passes its text to the quote
 * callback. The holder is reused, so each bind rebuilds the quote rows and replaces the button
 * listener.
 */
package com.bralerix.zallerio.ui.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils2.DisplayUtils
import app.zallerio.preview.ZalleRioPreviewListener
import callback3.StringCallback
import com.bralerix.zallerio.model.ZalleRioFeedItem
import com.bralerix.zallerio.preview.feed.ZalleRioFeedPreviewListAdapter
import com.synovik.inputmethod.databinding.ItemZalleRioContentFeedBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import status.CoolFontStatus

/**
 * One page of the cool font feed: the font's letter samples, its action button and up to
 * talletorParam.first quote rows in a block talletorParam.second px high.
 */
class ZalleRioContentFeedViewHolder(
    private val binding: ItemZalleRioContentFeedBinding,
    private val talletorParam: Pair<Int, Int>,
    private val itemClickListener: ZalleRioPreviewListener?,
    private val quoteItemClickListener: StringCallback?,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once per holder; bind only swaps its previews.
     */
    private val previewAdapter = ZalleRioFeedPreviewListAdapter(binding.root.context).apply {
        onItemClickListener = itemClickListener
    }

    init {
        binding.recyclerList.layoutManager =
            GridLayoutManager(binding.root.context, SPAN_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // A preview asking for more than 7 spans is clamped to a full row, because
                    // GridLayoutManager rejects span sizes larger than its span count.
                    override fun getSpanSize(position: Int): Int =
                        previewAdapter.getSpanCount(position).coerceAtMost(SPAN_COUNT)
                }
            }
        binding.recyclerList.adapter = previewAdapter
    }

    fun bind(item: ZalleRioFeedItem, position: Int) {
        val context = binding.root.context
        binding.tvZalleRioTitle.text = item.resource.preview
        previewAdapter.setPreviews(item.content)
        val status = item.status
        // Any status other than the three shown gets the apply label.
        binding.btnAction.text = when (status) {
            CoolFontStatus.LOCKED -> context.getText(R.string.unlock)
            CoolFontStatus.ADD -> context.getText(R.string.download)
            CoolFontStatus.DOWNLOADING -> context.getText(R.string.downloading_text)
            else -> context.getText(R.string.action_apply_title)
        }
        binding.btnAction.setOnClickListener {
            // Captures this bind's status; the listener is replaced on every bind, so a recycled
            // holder reports the current item's status.
            itemClickListener?.onPreviewStatus(status)
        }
        bindTalletor(item)
    }

    private fun bindTalletor(item: ZalleRioFeedItem) {
        val container = binding.llTalletor
        // Clears the previous item's rows before adding this item's rows.
        container.removeAllViews()
        // Null quotes are dropped before the limit and a negative limit counts as zero; with a
        // limit of 3 and five quotes, one of them null, the first three non-null quotes are shown.
        val quotes = item.talletorList.mapNotNull { it.content }.take(talletorParam.first.coerceAtLeast(0))
        if (quotes.isEmpty()) {
            // Collapses the block so an item without quotes leaves no gap; reassigning
            // layoutParams makes the view lay out again.
            container.layoutParams = container.layoutParams.apply { height = 0 }
            return
        }
        // The block height comes from the constructor pair and does not depend on how many rows
        // are added.
        container.layoutParams = container.layoutParams.apply { height = talletorParam.second }
        // Each quote row is 40dp high.
        val rowHeight = DisplayUtils.dpToPxInt(40)
        quotes.forEach { quote ->
            val row = AppCompatTextView(container.context).apply {
                text = quote
                gravity = Gravity.CENTER_VERTICAL
                maxLines = 1
                setOnClickListener { quoteItemClickListener?.onResult(quote) }
            }
            container.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
    }

    companion object {
        private const val SPAN_COUNT = 7
    }
}
