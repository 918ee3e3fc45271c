/*
 * Shows sticker previews loaded through Glide. setData replaces the list and refreshes every row.
 * Because rows are recycled, each bind first removes the old long-click listener and cancels the
 * old image load. It then loads the sticker's preview and adds a long-click that reports the image
 * url and the row position.
 */
package com.bralerix.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.LongClickCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bralerix.model.Sticker2
import com.bralerix.widget.RoundedRatioImageView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * With no callback, a long press still reaches the listener but does nothing.
 */
class Sticker2ContentAdapter(private val longClickCallback: LongClickCallback? = null) :
    RecyclerView.Adapter<Sticker2ContentAdapter.Sticker2ContentViewHolder>() {
    private val stickerList = ArrayList<Sticker2>()

    override fun getItemCount(): Int {
        return stickerList.size
    }

    fun setData(stickers: List<Sticker2>) {
        stickerList.clear()
        if (!stickers.isEmpty()) {
            stickerList.addAll(stickers)
        }
        // An empty list still triggers a refresh, which clears every row.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Sticker2ContentViewHolder, position: Int) {
        val sticker = stickerList[position]
        // A sticker with no image, or with a blank preview, is left with a cleared image and no
        // long-click listener from this bind.
        holder.itemView.setOnLongClickListener(null)
        // Cancelling the recycled view's pending Glide request stops an earlier sticker's image
        // from loading into this row.
        Glide.with(holder.itemView).clear(holder.itemView.findViewById<View>(R.id.image))
        val image = sticker.image ?: return
        val preview = image.validPreview
        if (!preview.isNullOrBlank()) {
            holder.bind(preview)
            // The reported value is the image's url, not the preview string that was loaded, and
            // it may be null.
            val url = sticker.image?.url
            holder.itemView.setOnLongClickListener {
                longClickCallback?.onLongClick(url, position)
                // Returning false leaves the long press unconsumed, so it can still be handled
                // elsewhere.
                false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Sticker2ContentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_view_sticker2_content_item,
            parent, false
        )
        return Sticker2ContentViewHolder(view)
    }

    inner class Sticker2ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: RoundedRatioImageView = itemView.findViewById(R.id.image)
        fun bind(url: String) {
            // The same color serves as placeholder and error image. DATA caches the original
            // downloaded bytes on disk rather than the resized result.
            Glide.with(
                imageView.context
            ).load(url).apply(
                RequestOptions()
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
            ).into(imageView)
        }
    }
}
