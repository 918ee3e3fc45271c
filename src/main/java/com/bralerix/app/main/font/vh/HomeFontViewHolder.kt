/*
 * Binds one font preview card in a RecyclerView list and forwards taps to an optional listener.
 * bind renders the preview text in the item's typeface over a background image and in a text
 * color, both looked up from StickerDesignRepository, with local defaults as fallbacks. It then
 * toggles action icons by the item's isEdit flag and wires the click handlers. A null item or a
 * null listener turns binding or clicks into no-ops.
 */
package com.bralerix.app.main.font.vh

import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.brinovik.FontManager
import com.bumptech.glide.Glide
import com.bralerix.app.main.font.handwriting.FontItemListener
import com.bralerix.app.sticker.StickerDesignRepository
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ItemHomeFontViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class HomeFontViewHolder(
    private val binding: ItemHomeFontViewBinding,
    private val stateListener: FontItemListener?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(binding: ItemHomeFontViewBinding, stateListener: FontItemListener?): HomeFontViewHolder {
            return HomeFontViewHolder(binding, stateListener)
        }
    }

    fun bind(contentItem: ContentFontItem?, previewText: String) {
        contentItem ?: return
        val fontKey = contentItem.fontKey
        binding.tvPreview.apply {
            // The typeface is looked up by the item's fontKey, so every card previews the same
            // text in its own font.
            typeface = FontManager.getTypeface(fontKey)
            text = previewText
            val bgUrl = StickerDesignRepository.getBackgroundResourceUrl(contentItem)
            // With no background URL, the local shape drawable is set directly, so a recycled card
            // does not keep the previous item's image.
            if (bgUrl.isNullOrEmpty()) {
                binding.ivBg.setImageResource(R.drawable.bg_shape_home_font)
            } else {
                // The same shape drawable serves as the placeholder while the remote background
                // loads, so the card never shows an empty background. dontAnimate stops a
                // crossfade on rebinding.
                Glide.with(binding.ivBg)
                    .load(bgUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.bg_shape_home_font)
                    .into(binding.ivBg)
            }
            val fontColor = StickerDesignRepository.getFontColorValue(contentItem)
            // With no color value, the default dark text color from resources is used, as in the
            // failure branch below.
            if (fontColor.isNullOrEmpty()) {
                setTextColor(ResourcesCompat.getColor(resources, R.color.color_FF333333, null))
            } else {
                // Color.parseColor throws on a malformed string; the text then falls back to the
                // default color.
                runCatching {
                    setTextColor(Color.parseColor(fontColor))
                }.onFailure {
                    setTextColor(ResourcesCompat.getColor(resources, R.color.color_FF333333, null))
                }
            }
        }
        // Visibility is set in both branches because holders are recycled, and a card bound in
        // edit mode would otherwise keep its edit icons.
        if (contentItem.isEdit) {
            //正在编辑状态中的Item所有的操作按钮都隐藏 仅显示删除 and 编辑按钮
            ViewVisibility.hide(binding.ivShare)
            ViewVisibility.hide(binding.ivColorEdit)
            ViewVisibility.show(binding.ivEdit)
            ViewVisibility.show(binding.ivDelete)
        } else {
            ViewVisibility.show(binding.ivShare)
            ViewVisibility.show(binding.ivColorEdit)
            ViewVisibility.hide(binding.ivEdit)
            ViewVisibility.hide(binding.ivDelete)
        }
        // Listeners are reassigned on each bind, so a recycled holder captures the current item
        // and key rather than a stale one.
        binding.ivShare.setOnClickListener {
            stateListener?.onFontShare(contentItem)
        }
        binding.ivEdit.setOnClickListener {
            stateListener?.onFontDeleted(fontKey)
        }
        binding.ivDelete.setOnClickListener {
            stateListener?.onFontSelected(fontKey)
        }
        binding.ivColorEdit.setOnClickListener {
            stateListener?.onFontEdit(contentItem)
        }
        // A tap anywhere on the card reports the same share callback as the share icon.
        binding.rootView.setOnClickListener {
            stateListener?.onFontShare(contentItem)
        }
    }
}
