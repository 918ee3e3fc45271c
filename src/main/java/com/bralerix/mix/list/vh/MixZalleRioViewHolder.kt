/*
 * Binds one font resource row. It shows the preview text, a downloaded or download icon chosen by
 * isAdded, and a left tag icon taken from the item's tag list. create inflates the binding for the
 * parent without attaching it.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.synovik.inputmethod.databinding.ItemMixZallerioBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.image.DeviceInfo
import ui.tag.TagIconResolver

class MixZalleRioViewHolder(
    private val binding: ItemMixZallerioBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The item's iconTagList goes to TagIconResolver, which sets up the left tag view.
     */
    private fun setIconTag(item: ZalleRioResourceItem, binding: ItemMixZallerioBinding) {
        TagIconResolver.applyLeftTag(binding.ivIconTag, item.iconTagList)
    }

    fun bind(item: ZalleRioResourceItem, isEnableSelector: Boolean) {
        val layoutParams = binding.rootView.layoutParams as ViewGroup.MarginLayoutParams
        // An enabled selector gives a 100 dp bottom margin instead of 5 dp. The margin is written
        // on every bind so a recycled row drops the old value.
        layoutParams.bottomMargin = if (isEnableSelector) DeviceInfo.dpToPxInt(
            100
        ) else DeviceInfo.dpToPxInt(5)
        binding.rootView.layoutParams = layoutParams

        binding.tvPreview.text = item.resource.mPreview
        binding.ivStatus.setImageResource(
            if (item.resource.isAdded) R.drawable.ic_font_downloaded else R.drawable.ic_font_download
        )

        setIconTag(item, binding)
    }

    companion object {
        fun create(parent: ViewGroup): MixZalleRioViewHolder {
            val binding =
                ItemMixZallerioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MixZalleRioViewHolder(binding)
        }
    }
}
