/*
 * Binds a button-effect choice to a RecyclerView cell. An item whose type is 0 gets a fixed block
 * drawable, inset by padding from the dp_4 dimension converted to whole pixels. Any other type
 * parses its previewIcon string as a Uri, loads it through Glide and uses no padding. The
 * selection and loading overlays then follow the item's isSelected and isLoading flags.
 */
package com.quaberia.diy.theme.preview.optimize.vh

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.synovik.inputmethod.databinding.ItemDiyPreviewEffectViewHolderBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyPreviewEffectViewHolder(
    private val binding: ItemDiyPreviewEffectViewHolderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyPreviewEffectViewHolder {
            val binding = ItemDiyPreviewEffectViewHolderBinding.inflate(
                inflater, parent, false
            )
            return DiyPreviewEffectViewHolder(binding)
        }
    }

    fun bind(item: ButtonEffectItem) {
        val context = binding.root.context

        if (item.type == 0) {
            val margin = context.resources.getDimensionPixelOffset(R.dimen.dp_4)
            binding.ivContent.setPadding(margin, margin, margin, margin)
            // The clear cancels a preview request left over from this cell's earlier item, which
            // could otherwise finish after the fixed drawable is set and replace it.
            Glide.with(context).clear(binding.ivContent)
            binding.ivContent.setImageResource(R.drawable.ic_diy_button_effect_block)
        } else {
            // The padding is reset because a recycled cell may still carry the inset from a type 0
            // item.
            binding.ivContent.setPadding(0, 0, 0, 0)

            Glide.with(context)
                .load(Uri.parse(item.previewIcon))
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .into(binding.ivContent)
        }

        binding.ivSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        binding.bgSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        binding.bgLoading.visibility = if (item.isLoading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (item.isLoading) View.VISIBLE else View.GONE
    }
}
