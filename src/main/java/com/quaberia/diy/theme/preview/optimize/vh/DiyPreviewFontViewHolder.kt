/*
 * Shows a font choice in a RecyclerView cell, either as sample text or as a preview image. bind
 * reads the font's previewUrl. When it is null or empty, which also covers an item with no font at
 * all, setTextTypeface switches the cell to its text view and applies the typeface from FontInfo.
 * Otherwise the text view is hidden and Glide loads the URL through a listener. The two paths
 * toggle the same two views in opposite directions, so each bind must set both. Selection and
 * loading overlays follow isSelect and isLoading.
 */
package com.quaberia.diy.theme.preview.optimize.vh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.bralerix.font.FontInfo
import com.bralerix.widget.gone
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemDiyPreviewFontViewHolderBinding

import android.graphics.drawable.Drawable

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyPreviewFontViewHolder(
    private val binding: ItemDiyPreviewFontViewHolderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyPreviewFontViewHolder {
            val binding = ItemDiyPreviewFontViewHolderBinding.inflate(
                inflater, parent, false
            )
            return DiyPreviewFontViewHolder(binding)
        }
    }

    /**
     * Clearing first stops an image request from a previous bind from finishing later and showing
     * the image view again over the text. Only the typeface is applied here; the text itself is
     * not set.
     */
    private fun setTextTypeface(context: Context, info: FontInfo) {
        Glide.with(context).clear(binding.ivContent)
        binding.ivContent.gone()
        binding.tvContent.show()
        binding.tvContent.typeface = info.getTypeface(context)
    }

    fun bind(item: DiyFontInfoItem) {
        val context = binding.root.context

        val info = item.info

        val previewUrl = info.font?.previewUrl
        if (previewUrl.isNullOrEmpty()) {
            setTextTypeface(context, info)
        } else {
            // The text is hidden whenever an image preview is used. The image view is made visible
            // here, because the text path may have set it to gone.
            binding.tvContent.hide()
            binding.ivContent.show()

            Glide.with(context)
                .load(previewUrl)
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves the failure to Glide, which shows the error
                        // colour in the image view that was just made visible.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The listener sets the drawable itself and returns true, so Glide does
                        // not also set it on the target.
                        binding.ivContent.setImageDrawable(resource)
                        binding.ivContent.show()
                        return true
                    }
                })
                .into(binding.ivContent)
        }

        binding.bgSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
        binding.ivSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
        binding.bgLoading.visibility = if (item.isLoading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (item.isLoading) View.VISIBLE else View.GONE
    }
}
