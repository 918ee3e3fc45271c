/*
 * Shows a mixed list of wallpapers, theme packs, section titles, find-more entries and spacers in
 * one RecyclerView, and reports taps and delete requests through LiveData events. Callers push
 * data with submitList, which replaces the whole backing list. Toggling edit mode only changes
 * whether wallpaper rows show their delete icon. getItemViewType picks a layout resource id from
 * each item's runtime class, and onCreateViewHolder maps that same id back to a holder, so both
 * must list the same ids. Every change triggers a full notifyDataSetChanged rather than per-item
 * updates.
 */
package com.bralerix.app.main.mine.download.wallpaper

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.utils.ConsumableValue
import com.bralerix.app.common.FindMoreViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.common.TitleViewHolder
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.main.theme.ThemePackItemViewHolder
import com.synovik.inputmethod.databinding.WallpaperListItemBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

@SuppressLint("NotifyDataSetChanged")
class WallpaperAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds rows of different types; each element's runtime type decides its layout, and any type
     * not matched in getItemViewType is drawn as a spacer.
     */
    private val items = ArrayList<Any>()

    /**
     * Read at bind time by wallpaper rows only, so a change shows only after a rebind, which is
     * why both toggles refresh the whole list.
     */
    private var editMode = false

    private val _itemClickEvent = MutableLiveData<ConsumableValue<Any?>>()
    val itemClickEvent: LiveData<ConsumableValue<Any?>> = _itemClickEvent

    private val _itemDeleteEvent = MutableLiveData<ConsumableValue<Any?>>()
    val itemDeleteEvent: LiveData<ConsumableValue<Any?>> = _itemDeleteEvent

    fun enableEditMode() {
        // Returns early when the mode is already on, avoiding a needless full refresh;
        // disableEditMode does the same for the off state.
        if (editMode) return

        editMode = true
        notifyDataSetChanged()
    }

    fun disableEditMode() {
        if (!editMode) return

        editMode = false
        notifyDataSetChanged()
    }

    fun submitList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Removes the first element equal to item, if any; a missing item leaves the list unchanged
     * but still causes a refresh.
     */
    fun deleteItem(item: Any) {
        try {
            items.remove(item)
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Layout resource ids double as view type ids; for example, a WallContent yields
        // R.layout.wallpaper_list_item, which onCreateViewHolder turns into a WallpaperViewHolder.
        return when (val item = items[position]) {
            is WallContent -> {
                R.layout.wallpaper_list_item
            }
            is ThemePackItem -> {
                R.layout.theme_list_item
            }
            is String -> {
                R.layout.section_item
            }
            is FindMore -> {
                R.layout.find_more_item
            }
            else -> {
                R.layout.space_item
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is WallpaperViewHolder && item is WallContent) {
            holder.bind(item, editMode)
            // The listener captures this position's item, so observers can pass it back to
            // deleteItem to remove this wallpaper; the full refresh that follows rebinds every row
            // with fresh captures.
            holder.binding.imgDelete.setOnClickListener { _itemDeleteEvent.setValue(ConsumableValue(item)) }
        } else if (holder is ThemePackItemViewHolder && item is ThemePackItem) {
            holder.bind(item)
        } else if (holder is TitleViewHolder && item is String) {
            holder.bind(item)
        }

        // Set for every row, including titles, spacers and find-more entries, so tap observers
        // receive whatever element sits at this position.
        holder.itemView.setOnClickListener { _itemClickEvent.setValue(ConsumableValue(item)) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, vType: Int): RecyclerView.ViewHolder {
        return when (vType) {
            R.layout.wallpaper_list_item -> {
                WallpaperViewHolder(
                    WallpaperListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            R.layout.theme_list_item -> ThemePackItemViewHolder.create(parent)
            R.layout.section_item -> TitleViewHolder.create(parent)
            R.layout.find_more_item -> FindMoreViewHolder.create(parent)
            else -> {
                SpaceViewHolder.create(parent)
            }
        }
    }

    /**
     * Returns null instead of throwing when pos is outside the list.
     */
    fun getItem(pos: Int): Any? {
        return items.getOrNull(pos)
    }
}
