/*
 * Renders one font entry in a RecyclerView, either as a remote preview image or as sample text
 * drawn in the font itself. The factory inflates the binding without attaching it to the parent,
 * and bind chooses a branch from the preview URL. Each branch hides the other view, and the
 * selection and loading overlays are set on every call, so a recycled holder carries no stale
 * state. Glide requests are tied to the image view, which lets the text branch cancel an image
 * load still pending from an earlier bind.
 */
package com.quaberia.diy.theme.res.font.vh

import android.content.Context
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
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.bralerix.font.FontInfo
import com.bralerix.widget.hideImage
import com.bralerix.widget.hideText
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemDiyFontViewHolderBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyFontViewHolder(private val binding: ItemDiyFontViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyFontViewHolder {
            val binding = ItemDiyFontViewHolderBinding.inflate(inflater, parent, false)
            return DiyFontViewHolder(binding)
        }
    }

    /**
     * Clearing the Glide request first stops a pending preview from a previous item from landing
     * on this recycled view after it has switched to text.
     */
    private fun setTextTypeface(context: Context, info: FontInfo) {
        Glide.with(context).clear(binding.ivContent)
        binding.ivContent.hideImage()
        binding.tvContent.show()
        binding.tvContent.typeface = info.getTypeface(context)
    }

    fun bind(item: DiyFontInfoItem) {
        val context = binding.root.context
        val info = item.info
        val font = info.font
        val previewUrl = font?.previewUrl
        // Without a preview image the sample text is drawn with the font itself
        if (previewUrl.isNullOrEmpty()) {
            setTextTypeface(context, info)
        } else {
            // The text view is hidden before the load so an earlier text preview does not show
            // under the placeholder colour.
            binding.tvContent.hideText()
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
                        // Returning false lets Glide go on to show the error colour resource.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning true below means Glide will not set the drawable itself, so
                        // the listener must set it and make the view visible here.
                        binding.ivContent.setImageDrawable(resource)
                        binding.ivContent.show()
                        return true
                    }
                })
                .into(binding.ivContent)
        }
        // The selected background and check mark move together, as do the loading background and
        // spinner. For example, an item that is selected and loading shows all four views.
        binding.bgSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
        binding.ivSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
        binding.bgLoading.visibility = if (item.isLoading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (item.isLoading) View.VISIBLE else View.GONE
    }
}
