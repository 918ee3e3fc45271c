/*
 * Adapter for ZalleRio resource rows built on BaseNothingAdapter. Each row shows its resource's
 * preview text, gets a background chosen by position from six drawables, and opens
 * ZalleRioContentActivity for its resource when tapped.
 */
package com.bralerix.recommend.adapter

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.zallerio.model.ZalleRioResourceItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * While empty, placeholder rows inflate item_recommend_zallerio with the given drawable as
 * background.
 */
class RecommendZalleRioAdapter(drawable: GradientDrawable? = null) :
    BaseNothingAdapter<ZalleRioResourceItem>(R.layout.item_recommend_zallerio, placeholder = drawable) {

    /**
     * Indexed by position modulo six, so the backgrounds repeat every six rows.
     */
    private val bgArray = intArrayOf(
        R.drawable.background_recommend_zallerio_1,
        R.drawable.background_recommend_zallerio_2,
        R.drawable.background_recommend_zallerio_3,
        R.drawable.background_recommend_zallerio_4,
        R.drawable.background_recommend_zallerio_5,
        R.drawable.background_recommend_zallerio_6,
    )

    override fun onBindCustomHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ZalleRioHolder) {
            return
        }
        val item = dataList[position]
        // A missing resource or preview shows empty text rather than leaving the recycled row's
        // old name.
        holder.binding.tvName.text = item.resource?.mPreview ?: ""
        holder.binding.root?.run {
            // Position 8 takes 8 % 6 = 2, the third background.
            setBackgroundResource(bgArray[position % bgArray.size])
            setOnClickListener {
                holder.itemView.context.apply {
                    // item.resource is passed as is, even when it is null.
                    startActivity(ZalleRioContentActivity.newIntentForPageStyle(this, item.resource, "recommend_page"))
                }
            }
        }
    }

    override fun onCreateCustomHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ZalleRioHolder.create(parent)
    }
}
