/*
 * Adapter showing keyboard thumbnails on top of BaseNothingAdapter's placeholder rows. Each row
 * loads its thumb with Glide. Tapping the image opens KeyboardSlideActivity, passing the tapped
 * item, categoryKey and the full dataList.
 */
package com.bralerix.recommend.adapter

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.main.keyboard.slide.KeyboardSlideActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class RecommendKeyboardAdapter(drawable: GradientDrawable? = null) :
    BaseNothingAdapter<KeyboardListItem>(
        R.layout.item_recommend_keyboard,
        placeholder = drawable
    ) {

    /**
     * Read when a row is tapped, not when it is bound, so changes take effect without rebinding.
     */
    var categoryKey: String? = null
    override fun onBindCustomHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is RecommendKeyboardViewHolder) {
            return
        }
        val item = dataList[position]
        // The constructor's placeholder drawable shows while loading, and a fixed image replaces a
        // failed load.
        Glide.with(holder.itemView)
            .load(item.thumb)
            .placeholder(placeholder)
            .error(R.drawable.placeholder_image_preview)
            .into(holder.binding.imagePreview)
        holder.binding.imagePreview.setOnClickListener {
            holder.itemView.context.apply {
                // The whole dataList is passed along with the tapped item and "recommend_page".
                startActivity(KeyboardSlideActivity.createIntent(this, categoryKey, item, "recommend_page", dataList))
            }
        }
    }

    override fun onCreateCustomHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecommendKeyboardViewHolder.create(parent)
    }
}
