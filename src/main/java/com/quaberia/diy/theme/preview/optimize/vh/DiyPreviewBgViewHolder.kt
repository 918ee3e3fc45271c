/*
 * Binds a background item to a recycled RecyclerView cell. Glide loads the item's thumbnail into
 * the content image, using one placeholder colour both while it loads and when it fails. Two pairs
 * of overlay views are then switched from the item's select and loading flags. The create factory
 * inflates the layout without attaching it, so RecyclerView can attach it later.
 */
package com.quaberia.diy.theme.preview.optimize.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.synovik.inputmethod.databinding.ItemDiyPreviewImageViewHolderBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyPreviewBgViewHolder(val binding: ItemDiyPreviewImageViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): DiyPreviewBgViewHolder {
            val binding = ItemDiyPreviewImageViewHolderBinding.inflate(
                layoutInflater, parent, false
            )
            return DiyPreviewBgViewHolder(binding)
        }
    }

    fun bind(item: DiyBackgroundItem?) {
        if (item == null) {
            return
        }

        Glide.with(binding.root.context)
            .load(item.thumbUrl)
            .placeholder(R.color.diy_item_res_place_holder)
            .error(R.color.diy_item_res_place_holder)
            .into(binding.ivContent)

        // Each pair is set both ways on every bind, so a recycled cell never keeps an overlay from
        // the item it showed before.
        binding.bgSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        binding.ivSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        binding.bgLoading.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
    }
}
