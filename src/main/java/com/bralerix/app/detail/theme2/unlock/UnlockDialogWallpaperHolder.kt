/*
 * Binds a wallpaper row of the unlock dialog: a title, an image loaded with Glide, the unlock and
 * apply controls, and a selection state. Like the other holders, it is built by create and filled
 * by bind, and the adapter supplies the height pair.
 */
package com.bralerix.app.detail.theme2.unlock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemPriveRixWallpaperViewHolderBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import priverix.PriveRixItem

class UnlockDialogWallpaperHolder(private val binding: ItemPriveRixWallpaperViewHolderBinding) : RecyclerView.ViewHolder(
    binding.root,
) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): UnlockDialogWallpaperHolder {
            val binding = ItemPriveRixWallpaperViewHolderBinding.inflate(inflater, parent, false)
            return UnlockDialogWallpaperHolder(binding)
        }
    }

    fun bind(item: PriveRixItem, pair: Pair<Int, Int>) {
        binding.tvTitle.text = item.text
        // The image source is the item's desc string; no separate url field is read.
        Glide.with(binding.ivContent).load(item.desc)
            .placeholder(R.color.bg_common_res_placeholder_color)
            .error(R.color.bg_common_res_placeholder_color)
            .into(binding.ivContent)
        // While isVisible is true, only the loading bar shows; otherwise unlock shows for locked
        // items and apply for unlocked ones.
        if (item.isVisible) {
            binding.btnUnlock.hide()
            binding.applyTV.hide()
            binding.loadingBar.show()
        } else {
            binding.loadingBar.hide()
            binding.btnUnlock.visibility = if (item.isUnlocked) View.GONE else View.VISIBLE
            binding.applyTV.visibility = if (item.isUnlocked) View.VISIBLE else View.GONE
        }
        val layoutParams = binding.itemGroup.layoutParams
        // Assigning layoutParams back applies the height: pair.first when isLoading is true,
        // pair.second otherwise.
        layoutParams.height = if (item.isLoading) pair.first else pair.second
        binding.itemGroup.layoutParams = layoutParams
        binding.ivSelect.visibility = if (item.isLoading) View.VISIBLE else View.GONE
    }
}
