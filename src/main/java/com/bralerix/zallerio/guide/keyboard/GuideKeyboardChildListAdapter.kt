/*
 * Shows a flat list of items as keyboard theme thumbnails. submitList replaces the backing list
 * and redraws every row, and onBindViewHolder passes only KeyboardListItem entries to
 * KeyboardViewHolder.bind. bind loads the thumb with Glide and reports taps to the shared
 * GuideClickListener as onKeyboardClick.
 */
package com.bralerix.zallerio.guide.keyboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.zallerio.guide.GuideClickListener
import com.synovik.inputmethod.databinding.ItemKeyboardsThemeListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class GuideKeyboardChildListAdapter(
    private val itemClickListener: GuideClickListener
) :
    RecyclerView.Adapter<GuideKeyboardChildListAdapter.KeyboardViewHolder>() {

    private val items = ArrayList<Item>()

    override fun getItemCount() = items.size

    /**
     * Copies the entries instead of holding the caller's list, so the caller can reuse it. An
     * empty list leaves the grid empty.
     */
    fun submitList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: KeyboardViewHolder, position: Int) {
        val item = items[position]
        // Items of other types keep their cell but are skipped when binding.
        if (item is KeyboardListItem) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyboardViewHolder {
        return KeyboardViewHolder(
            binding = ItemKeyboardsThemeListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class KeyboardViewHolder(
        private val binding: ItemKeyboardsThemeListBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: KeyboardListItem) {
            // The same icon placeholder covers both loading and a failed or missing thumb.
            Glide.with(binding.imgThemeItem)
                .load(item.thumb)
                .error(R.drawable.img_icon_placeholder)
                .placeholder(R.drawable.img_icon_placeholder)
                .into(binding.imgThemeItem)
            // The handler is reattached on each bind so a recycled cell sends the item it now
            // shows.
            binding.imgThemeItem.setOnClickListener {
                itemClickListener.onKeyboardClick(item)
            }
        }
    }
}
