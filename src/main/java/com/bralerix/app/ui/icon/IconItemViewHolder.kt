/*
 * Holds one theme pack row, which shows the item's title and preview image and reports taps to a
 * caller-supplied listener. The companion builds the holder from its view binding, and it also
 * holds MAX_COUNT, which IconChildListAdapter reads as its row cap.
 */
package com.bralerix.app.ui.icon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.ItemIconViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils.ClickUtils

class IconItemViewHolder(
    val binding: ItemIconViewBinding,
    val clickListener: (ThemePackItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * IconChildListAdapter reads this as the most icons a child strip displays.
         */
        const val MAX_COUNT = 8
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: (ThemePackItem) -> Unit
        ): IconItemViewHolder {
            val binding = ItemIconViewBinding.inflate(inflater, parent, false)
            return IconItemViewHolder(binding, clickListener)
        }
    }

    fun bind(item: ThemePackItem) {
        val context = binding.root.context
        binding.tvTitle.setText(item.title)
        // The same placeholder drawable covers both loading and a failed load, so a missing
        // preview looks the same as one still in flight.
        Glide.with(context)
            .load(item.content?.imageUrl)
            .error(R.drawable.img_icon_placeholder)
            .placeholder(R.drawable.img_icon_placeholder)
            .into(binding.ivPreview)
        // The tap target is the content view, not the row root. The lambda captures the item from
        // this bind, so a recycled holder reports the item it currently shows.
        ClickUtils.setClickListener(binding.content) {
            clickListener.invoke(item)
        }
    }
}
