/*
 * Shows one button-effect choice in a list row. The companion factory inflates the row layout
 * without attaching it. bind shows a fixed block icon for type 0 and a Glide-loaded preview image
 * for any other type. It then sets the selected and loading overlays from the item's flags.
 */
package com.quaberia.diy.theme.res.effect.vh

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.synovik.inputmethod.databinding.ItemDiyEffectViewHolderBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyEffectViewHolder(
    private val binding: ItemDiyEffectViewHolderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyEffectViewHolder {
            // Passing false leaves attaching the row to RecyclerView, which adds the view itself
            // when it lays out the row.
            val binding: ItemDiyEffectViewHolderBinding =
                ItemDiyEffectViewHolderBinding.inflate(inflater, parent, false)
            return DiyEffectViewHolder(
                binding
            )
        }

    }

    fun bind(item: ButtonEffectItem) {
        val context = binding.root.context
        // Type 0 means "no effect": show the padded block icon instead of a preview
        if (item.type == 0) {
            val paddingPx = context.resources.getDimensionPixelOffset(R.dimen.dp_4)
            binding.ivContent.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
            // Clearing the pending Glide request stops a recycled row's earlier preview load from
            // finishing later and covering the block icon.
            Glide.with(context).clear(binding.ivContent)
            binding.ivContent.setImageResource(R.drawable.ic_diy_button_effect_block)
        } else {
            // The padding is reset because a recycled holder may still have the dp_4 padding from
            // an earlier type-0 bind.
            binding.ivContent.setPadding(0, 0, 0, 0)
            Glide.with(context)
                .load(Uri.parse(item.previewIcon))
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .into(binding.ivContent)
        }

        // Both overlay pairs are set on every bind, each pair from one flag, so a recycled row
        // never keeps a stale selection mark or spinner.
        binding.ivSelected.isVisible = item.isSelected
        binding.bgSelected.isVisible = item.isSelected
        binding.bgLoading.isVisible = item.isLoading
        binding.loadingBar.isVisible = item.isLoading
    }

}
