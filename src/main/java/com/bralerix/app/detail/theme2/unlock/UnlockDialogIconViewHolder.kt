/*
 * Shows one icon-pack row of the unlock dialog: a title, up to eight icon previews loaded with
 * Glide, and an unlock or apply control. The adapter calls create to inflate the row and then bind
 * for each position. bind sets the row height from the pair and swaps the buttons for a loading
 * bar while isVisible is true. It shows ivSelect when isLoading is true.
 */
package com.bralerix.app.detail.theme2.unlock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemPriveRixIconViewHolderBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import priverix.PriveRixItem

class UnlockDialogIconViewHolder(private val binding: ItemPriveRixIconViewHolderBinding) : RecyclerView.ViewHolder(
    binding.root,
) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): UnlockDialogIconViewHolder {
            val binding = ItemPriveRixIconViewHolderBinding.inflate(inflater, parent, false)
            return UnlockDialogIconViewHolder(binding)
        }
    }

    fun bind(item: PriveRixItem, pair: Pair<Int, Int>) {
        binding.tvTitle.text = item.text
        bindIcons(item.items)
        val layoutParams = binding.itemGroup.layoutParams
        // The height is pair.first when isLoading is true, else pair.second; layoutParams is
        // assigned back so the new height takes effect.
        layoutParams.height = if (item.isLoading) pair.first else pair.second
        binding.itemGroup.layoutParams = layoutParams

        if (item.isVisible) {
            binding.btnUnlock.hide()
            binding.applyTV.hide()
            binding.loadingBar.show()
        } else {
            binding.loadingBar.hide()
            // Exactly one control shows: unlock for locked items, apply for unlocked ones.
            binding.btnUnlock.visibility = if (item.isUnlocked) View.GONE else View.VISIBLE
            binding.applyTV.visibility = if (item.isUnlocked) View.VISIBLE else View.GONE
        }
        binding.ivSelect.visibility = if (item.isLoading) View.VISIBLE else View.GONE
    }

    private fun bindIcons(list: List<Item>?) {
        // A null or empty list leaves all eight slots untouched.
        if (!list.isNullOrEmpty()) {
            // getOrNull passes null for slots past the end, so a three-icon list fills only
            // ivIcon1 to ivIcon3.
            loadIconView(binding.ivIcon1, list.getOrNull(0))
            loadIconView(binding.ivIcon2, list.getOrNull(1))
            loadIconView(binding.ivIcon3, list.getOrNull(2))
            loadIconView(binding.ivIcon4, list.getOrNull(3))
            loadIconView(binding.ivIcon5, list.getOrNull(4))
            loadIconView(binding.ivIcon6, list.getOrNull(5))
            loadIconView(binding.ivIcon7, list.getOrNull(6))
            loadIconView(binding.ivIcon8, list.getOrNull(7))
        }
    }

    private fun loadIconView(view: AppCompatImageView, item: Item?) {
        // Items that aren't DiyIconItem, and icons with no url, return without loading anything
        // into the view.
        val diyIconItem = item as? DiyIconItem ?: return
        val url = diyIconItem.icon.url ?: return
        // The placeholder color shows while the image loads and also stays if the load fails.
        Glide.with(view).load(url)
            .placeholder(R.color.bg_common_res_placeholder_color)
            .error(R.color.bg_common_res_placeholder_color)
            .into(view)
    }
}
