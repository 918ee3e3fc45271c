/*
 * Shows sticker color options in a RecyclerView and keeps the selection in each item's hasSelect
 * field, one key at a time. setData replaces the list and selects a position, row clicks go
 * through selectItem, and onItemChanged sets the flag on the matching key and clears it on every
 * other item, refreshing only the rows it touched. onItemClick reports a newly selected item;
 * tapping an already selected item does nothing.
 */
package com.bralerix.app.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ItemStickerColorBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

@SuppressLint("NotifyDataSetChanged")
class StickerColorListAdapter(
    context: Context
) : RecyclerView.Adapter<StickerColorListAdapter.StickerColorViewHolder>() {
    private val inflater =
        LayoutInflater.from(context)
    private val items = mutableListOf<StickerColorItem>()

    var onItemClick: ((StickerColorItem) -> Unit)? = null

    inner class StickerColorViewHolder(
        private val binding: ItemStickerColorBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: StickerColorItem) {
            // Glide loads the image only for a non-blank URL; a non-blank color is then applied as
            // a color filter, and a string that Color.parseColor rejects is ignored through
            // runCatching.
            item.resourceURL?.let {
                if (!it.isBlank()) {
                    Glide.with(binding.circleImage)
                        .load(item.resourceURL)
                        .placeholder(R.color.placeholder_color)
                        .into(binding.circleImage)
                }
            }
            item.color?.let {
                if (!it.isBlank()) {
                    runCatching {
                        binding.circleImage.setColorFilter(Color.parseColor(it))
                    }
                }
            }
            // The lock icon is hidden for every item, whatever lock or unlocked hold.
            ViewVisibility.setVisible(binding.ivLock, false)
            binding.bgCircle.isSelected = item.hasSelect
            binding.ivSelected.isVisible = item.hasSelect
        }
    }

    private fun create(inflater: LayoutInflater, group: ViewGroup) : StickerColorViewHolder {
        val binding = ItemStickerColorBinding.inflate(inflater, group, false)
        return StickerColorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StickerColorViewHolder, position: Int) {
        holder.bind(items[position])
        holder.itemView.setOnClickListener {
            selectItem(position)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StickerColorViewHolder {
        return create(inflater, parent)
    }

    private fun onItemChanged(
        key: String?,
        hasSelect: Boolean
    ) {
        val list = mutableListOf<Int>()
        // Every item sharing the key becomes selected, and a null key matches other null keys;
        // matched indexes and indexes whose flag was cleared are queued for refresh.
        items.forEachIndexed { index, item ->
            if (item.key == key) {
                item.hasSelect = hasSelect
                list.add(index)
            } else {
                if (item.hasSelect) {
                    item.hasSelect = false
                    list.add(index)
                }
            }
        }
        list.forEach { notifyItemChanged(it) }
    }

    /**
     * With the defaults the first item is selected and passed to onItemClick; pass invoke as false
     * to select silently, while an empty list or an out-of-range select selects nothing new.
     */
    fun setData(list: List<StickerColorItem>, select: Int = 0, invoke: Boolean = true) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
        selectItem(select, invoke)
    }

    private fun selectItem(
        position: Int,
        invoke: Boolean = true
    ): StickerColorItem? {
        // An out-of-range position returns null, and an item already selected is returned without
        // refreshing rows or calling onItemClick.
        val item = items.getOrNull(position) ?: return null
        if (!item.hasSelect) {
            onItemChanged(item.key, true)
            if (invoke) {
                onItemClick?.invoke(item)
            }
        }
        return item
    }

    fun getSelectItem(): StickerColorItem? {
        return items.firstOrNull { it.hasSelect }
    }

    /**
     * Refreshes only the first row whose key equals the given item's key.
     */
    fun notifyItemChanged(item: StickerColorItem) {
        items.forEachIndexed { index, current ->
            if (item.key == current.key) {
                notifyItemChanged(index)
                return
            }
        }
    }

    fun unlockAllItem() {
        // Only the unlocked field changes; bind does not read it.
        items.forEach { it.unlocked = true}
        notifyDataSetChanged()
    }
}
