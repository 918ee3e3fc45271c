/*
 * Shows one button-style choice in a RecyclerView cell. bind first cancels any Glide request still
 * tied to the content image. It then picks one of three sources: a fixed flat-border drawable, a
 * fixed normal-border drawable, or the item's thumbnail URL, which Glide loads through a listener
 * that places the finished image itself. The selection and loading overlays are then set from the
 * item's flags, whichever source was used.
 */
package com.quaberia.diy.theme.preview.optimize.vh

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemDiyPreviewButtonViewHolderBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyPreviewButtonViewHolder(private val binding: ItemDiyPreviewButtonViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyPreviewButtonViewHolder {
            val binding = ItemDiyPreviewButtonViewHolderBinding.inflate(
                inflater, parent, false
            )
            return DiyPreviewButtonViewHolder(binding)
        }
    }

    fun bind(item: DiyButtonItem) {
        val context = binding.root.context
        // Without this clear, a thumbnail request from the cell's previous item could finish after
        // a fixed drawable is set below and overwrite it.
        Glide.with(context).clear(binding.ivContent)

        // isFlat is tested before isNormal, so an item with both flags true gets the flat border;
        // the URL is loaded only when both are false.
        when {
            item.isFlat -> {
                binding.ivContent.show()
                binding.ivContent.setImageResource(R.drawable.ic_diy_generic_border_flat)
            }
            item.isNormal -> {
                binding.ivContent.show()
                binding.ivContent.setImageResource(R.drawable.ic_diy_generic_border_normal)
            }
            else -> {
                Glide.with(context)
                    .load(item.thumbUrl)
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false leaves the failure to Glide, which puts the error colour
                        // into the view.
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            return false
                        }

                        // Returning true tells Glide the listener has used the result, so the
                        // drawable is set and show() is called here instead of by the target.
                        override fun onResourceReady(
                            resource: Drawable, model: Any,
                            target: Target<Drawable>, dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            binding.ivContent.setImageDrawable(resource)
                            binding.ivContent.show()
                            return true
                        }
                    })
                    .into(binding.ivContent)
            }
        }
        binding.bgSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        binding.ivSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        binding.bgLoading.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
    }
}
