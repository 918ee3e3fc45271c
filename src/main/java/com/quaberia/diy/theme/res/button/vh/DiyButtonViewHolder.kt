/*
 * Renders one DiyButtonItem in a RecyclerView cell. The two built-in keys use bundled drawables,
 * and every other key loads its thumbnail through Glide. The item's hasSelect and hasLoading flags
 * toggle overlay views. Factory.create inflates the layout, and bind runs each time the adapter
 * reuses the holder for a position.
 */
package com.quaberia.diy.theme.res.button.vh

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemDiyButtonViewHolderBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

class DiyButtonViewHolder(private val binding: ItemDiyButtonViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DiyButtonItem) {
        val context = binding.root.context
        // Cancels any request still pending for this recycled view, so a slow thumbnail from an
        // earlier item cannot land over the drawable set below.
        Glide.with(context).clear(binding.ivContent)
        if (item.isFlat) {
            binding.ivContent.show()
            binding.ivContent.setImageResource(R.drawable.ic_diy_generic_border_flat)
        } else if (item.isNormal) {
            binding.ivContent.show()
            binding.ivContent.setImageResource(R.drawable.ic_diy_generic_border_normal)
        } else {
            // The same placeholder colour shows while loading and again if loading fails.
            Glide.with(context)
                .load(item.thumbUrl)
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false lets Glide go on to apply the error colour to the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // The listener returns true, so Glide treats the resource as handled and
                        // does not set it. The listener therefore sets the drawable and shows the
                        // view itself.
                        binding.ivContent.setImageDrawable(resource)
                        binding.ivContent.show()
                        return true
                    }
                })
                .into(binding.ivContent)
        }
        // Overlays are set on every bind because recycled holders keep the visibility left by
        // their previous item.
        binding.bgSelected.visibility = if (item.hasSelect) VISIBLE else GONE
        binding.ivSelected.visibility = if (item.hasSelect) VISIBLE else GONE
        binding.bgLoading.visibility = if (item.hasLoading) VISIBLE else GONE
        binding.loadingBar.visibility = if (item.hasLoading) VISIBLE else GONE
    }

    companion object Factory {
        /**
         * attachToParent is false because RecyclerView adds the holder's view to the parent
         * itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyButtonViewHolder {
            val binding = ItemDiyButtonViewHolderBinding.inflate(inflater, parent, false)
            return DiyButtonViewHolder(binding)
        }
    }
}
