/*
 * Adapter for highlight rows built on BaseNothingAdapter, so placeholder rows show until setData
 * supplies items. Each bound row loads up to four thumbnails from its hlConfigs with Glide.
 * Configs beyond four are summarised as a "+N" count. The row's background cycles through six
 * drawables, and a tap opens the details screen for that row's item.
 */
package com.bralerix.recommend.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.tracking.InsTrackReporter
import app.util.ActivityLauncher
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.bralerix.widget.ViewVisibility
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class RecommendHighLightAdapter(drawable: GradientDrawable? = null) :
    BaseNothingAdapter<HighlightItem>(R.layout.item_recommend_highlight, placeholder = drawable) {

    /**
     * Backgrounds are picked by position modulo the array size, so the colours repeat every six
     * rows.
     */
    private val bgArray = intArrayOf(
        R.drawable.background_recommend_zallerio_1,
        R.drawable.background_recommend_zallerio_2,
        R.drawable.background_recommend_zallerio_3,
        R.drawable.background_recommend_zallerio_4,
        R.drawable.background_recommend_zallerio_5,
        R.drawable.background_recommend_zallerio_6,
    )

    /**
     * Tags the details screen with the "recommend_page" page spec and launches it through
     * ActivityLauncher.
     */
    private fun gotoDetail(context: Context, item: HighlightItem) {
        val intent = HighlightDetailsActivity.createIntent(
            context,
            item,
            InsTrackReporter.createPageSpec("recommend_page")
        )
        ActivityLauncher.start(context, intent)
    }

    /**
     * Shows the thumbnail at index, or hides the view when the list is too short.
     */
    private fun setPreview(list: List<HighlightIconItem>, index: Int, view: ImageView) {
        if (list.size > index) {
            val thumbnail = list[index]
            Glide.with(view)
                .load(thumbnail.url)
                .into(view)
            ViewVisibility.visible(view)
        } else {
            ViewVisibility.gone(view)
        }
    }

    override fun onBindCustomHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is HighlightHolder) {
            return
        }
        val item = dataList[position]
        // Rows without hlConfigs bind an empty list: no previews, and the tap opens this row's item.
        val list = item.highlightContent?.hlConfigs ?: emptyList()
        setPreview(list, 0, holder.binding.ivPreview1)
        setPreview(list, 1, holder.binding.ivPreview2)
        setPreview(list, 2, holder.binding.ivPreview3)
        setPreview(list, 3, holder.binding.ivPreview4)
        // With more than four configs, the fourth container and an overflow count appear; for 7
        // configs the count reads "+3".
        holder.binding.flContainer4.visibility = if (list.size <= 4) View.GONE else View.VISIBLE
        if (list.size <= 4) {
            ViewVisibility.gone(holder.binding.tvCount)
        } else {
            ViewVisibility.visible(holder.binding.tvCount)
            holder.binding.tvCount.text = "+${list.size - 4}"
        }
        // Captures this row's item, so a tap opens the details screen for it even if the data is
        // replaced later.
        holder.binding.root.setOnClickListener {
            it.context.apply {
                gotoDetail(this, item)
            }
        }
        // Position 7 gives 7 % 6 = 1, the second background.
        holder.binding.root.setBackgroundResource(bgArray[position % bgArray.size])
    }

    override fun onCreateCustomHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HighlightHolder.create(parent)
    }
}
