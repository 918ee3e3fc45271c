/*
 * Renders one background thumbnail cell. Glide loads the item's thumbnail into the image view and
 * shows a color as both placeholder and error image. Two pairs of overlay views show the selected
 * and loading states from the item's flags. create inflates the cell for a RecyclerView, and bind
 * runs for each position.
 */
package com.quaberia.diy.theme.res.bg.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.synovik.inputmethod.databinding.ItemDiyImageViewHolderBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class BgViewHolder(val binding: ItemDiyImageViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DiyBackgroundItem?) {
        item ?: return
        Glide.with(binding.root.context)
            .load(item.thumbUrl)
            .placeholder(R.color.diy_item_res_place_holder)
            .error(R.color.diy_item_res_place_holder)
            .into(binding.ivContent)

        // Each flag shows or hides its backdrop and its icon together. GONE keeps hidden views
        // from taking space, and when both flags are set, both overlays show at once.
        binding.bgSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        binding.ivSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        binding.bgLoading.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): BgViewHolder {
            val binding = ItemDiyImageViewHolderBinding.inflate(layoutInflater, parent, false)
            return BgViewHolder(binding)
        }
    }
}
