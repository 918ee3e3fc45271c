/*
 * Drives the same endless scrolling for sound entries: Integer.MAX_VALUE items, positions wrapped
 * by modulo, and the raw position passed to onItemClick. Selection and download state live on the
 * Sound wrapped by each DiySoundItem, not on the item itself. Entries are matched by Sound name.
 * Every state method changes flags in place and then redraws the whole list.
 */
package com.quaberia.diy.theme.preview.optimize.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.preview.optimize.vh.DiyPreviewSoundViewHolder
import com.quaberia.diy.theme.res.sound.model.DiySoundItem

class DiyPreviewSoundAdapter(val context: Context) :
    RecyclerView.Adapter<DiyPreviewSoundViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Mixed-type list; only DiySoundItem entries are bound or flagged.
     */
    private val items = ArrayList<Any>()

    /**
     * Gets the raw adapter position. getRealPos is private here, so callers cannot map it back
     * through this adapter.
     */
    var onItemClick: ((DiySoundItem, Int) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DiyPreviewSoundViewHolder {
        return DiyPreviewSoundViewHolder.create(inflater, parent)
    }

    override fun getItemCount(): Int {
        // The real count is items.size; this only makes scrolling appear endless.
        return Integer.MAX_VALUE
    }

    override fun onBindViewHolder(holder: DiyPreviewSoundViewHolder, position: Int) {
        // Guards getRealPos against dividing by an empty size; an empty list binds nothing.
        if (items.isNotEmpty()) {
            val index = getRealPos(position)
            val buttonItem = items[index]
            if (buttonItem is DiySoundItem) {
                holder.bind(buttonItem)
                holder.itemView.setOnClickListener {
                    onItemClick?.invoke(buttonItem, position)
                }
            }
        }
    }

    /**
     * With 3 sounds, position 7 gives 7 % 3 = 1.
     */
    private fun getRealPos(position: Int): Int {
        return position % items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Any>) {
        if (list.isEmpty()) {
            return
        }
        // Only a changed list replaces items; an equal list keeps the old Sound objects and
        // their flags.
        if (list.size != items.size || list != items) {
            items.clear()
            items.addAll(list)
        }
        // Always refreshes, so flags set in place on unchanged Sound objects get redrawn.
        notifyDataSetChanged()
    }

    /**
     * Reads the flag on the wrapped Sound and returns the first match in list order, or null.
     */
    fun getSelectButtonItem(): DiySoundItem? {
        for (sound in items) {
            if (sound is DiySoundItem && sound.sound.isSelect) {
                return sound
            }
        }
        return null
    }

    /**
     * Matching by name means every Sound with that name is selected. The download flag is cleared
     * on all entries.
     */
    fun selectItem(name: String) {
        for (item in items) {
            if (item is DiySoundItem) {
                val currentItem = item.sound
                if (currentItem.isSelect) {
                    currentItem.isSelect = false
                }
                if (currentItem.name == name) {
                    currentItem.isSelect = true
                }
                currentItem.isDownloading = false
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    /**
     * 显示下载loading，关闭之前的下载loading
     */
    fun showDownloadLoading(soundItem: Sound) {
        // A previously downloading Sound reverts to unselected, and the sound with the same name
        // starts downloading, unselected. Other selections stay.
        for (item in items) {
            if (item is DiySoundItem) {
                val currentItem = item.sound
                if (currentItem.isDownloading) {
                    currentItem.isSelect = false
                    currentItem.isDownloading = false
                }
                if (currentItem.name == soundItem.name) {
                    currentItem.isSelect = false
                    currentItem.isDownloading = true
                }
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    /**
     * Resets only downloading Sounds, clearing their selection too.
     */
    fun closeAllLoadingItem() {
        val removeIndex = ArrayList<Int>()
        for ((index, item) in items.withIndex()) {
            if (item is DiySoundItem) {
                val currentItem = item.sound
                if (currentItem.isDownloading) {
                    removeIndex.add(index)
                    currentItem.isSelect = false
                    currentItem.isDownloading = false
                }
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }
}
