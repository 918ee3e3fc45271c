/*
 * Shows one of two action icons in a RecyclerView cell, chosen by the item's type, and inflates
 * that cell's binding. The companion's create builds the holder, and bind can then run again each
 * time the holder is reused for another position.
 */
package com.quaberia.diy.theme.res.bg.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.synovik.inputmethod.databinding.ItemDiyActionViewHolderBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class BgActionViewHolder(val binding: ItemDiyActionViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BackgroundActionItem?) {
        // Type 0 opens the gallery, anything else (or no item) the camera
        if (item?.type == 0) {
            binding.ivAction.setImageResource(R.drawable.ic_diy_image_gallery)
        } else {
            binding.ivAction.setImageResource(R.drawable.ic_diy_image_camera)
        }
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): BgActionViewHolder {
            // attachToRoot is false because RecyclerView adds item views itself, and the parent
            // only supplies the layout params.
            val binding = ItemDiyActionViewHolderBinding.inflate(layoutInflater, parent, false)
            return BgActionViewHolder(binding)
        }
    }
}
