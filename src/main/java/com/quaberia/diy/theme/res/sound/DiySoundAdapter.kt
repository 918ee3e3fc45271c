/*
 * Shows sound items in a RecyclerView and stores their selection and download state as the
 * isSelect and isDownloading flags on each item's sound, changed in place. setList replaces the
 * contents. selectItem, showDownloadLoading and closeAllLoadingItem then move those flags and
 * refresh rows. Row taps go out through onItemClick.
 */
package com.quaberia.diy.theme.res.sound

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.quaberia.diy.theme.res.sound.vh.DiySoundViewHolder

class DiySoundAdapter(val context: Context) : RecyclerView.Adapter<DiySoundViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val items = mutableListOf<DiySoundItem>()

    /**
     * Returns the backing list itself, so anyone holding this reference sees the contents of every
     * later setList.
     */
    val list: List<DiySoundItem>
        get() = items

    /**
     * Returns the first item whose sound is selected, or null. If several items share the chosen
     * name, only the first is returned.
     */
    val selectButtonItem: DiySoundItem?
        get() = items.firstOrNull { it.sound.isSelect }

    var onItemClick: ((item: DiySoundItem) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<DiySoundItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Clears every selection and every loading mark, then selects each item whose sound name
     * equals name. An unmatched name leaves nothing selected. All rows are refreshed.
     */
    fun selectItem(name: String) {
        val unselectedIndexList = mutableListOf<Int>()
        val selectedIndexList = mutableListOf<Int>()
        items.forEachIndexed { index, button ->
            val sound = button.sound
            if (sound.isSelect) {
                unselectedIndexList.add(index)
                sound.isSelect = false
            }
            if (sound.name == name) {
                selectedIndexList.add(index)
                sound.isSelect = true
            }
            sound.isDownloading = false
        }
        notifyDataSetChanged()
    }

    /**
     * Moves the loading mark: items that were already downloading lose both flags, and each item
     * with soundItem's name becomes downloading but unselected. An item selected earlier stays
     * selected. Only the touched rows are rebound.
     */
    fun showDownloadLoading(soundItem: Sound) {
        val unselectedIndexList = mutableListOf<Int>()
        val selectedIndexList = mutableListOf<Int>()
        items.forEachIndexed { index, button ->
            val sound = button.sound
            if (sound.isDownloading) {
                unselectedIndexList.add(index)
                sound.isSelect = false
                sound.isDownloading = false
            }
            if (sound.name == soundItem.name) {
                selectedIndexList.add(index)
                sound.isSelect = false
                sound.isDownloading = true
            }
        }
        unselectedIndexList.forEach { index ->
            index.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
        selectedIndexList.forEach { index ->
            index.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
    }

    /**
     * Called after a failed download: every loading item loses both flags, and only those rows are
     * rebound.
     */
    fun closeAllLoadingItem() {
        val selectedIndexList = mutableListOf<Int>()
        items.forEachIndexed { index, button ->
            val sound = button.sound
            if (sound.isDownloading) {
                selectedIndexList.add(index)
                sound.isSelect = false
                sound.isDownloading = false
            }
        }
        selectedIndexList.forEach { index ->
            index.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiySoundViewHolder {
        return DiySoundViewHolder.create(inflater, parent)
    }

    override fun onBindViewHolder(holder: DiySoundViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener captures the item bound here, so a tap reports that item until the row is
        // rebound.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }
}
